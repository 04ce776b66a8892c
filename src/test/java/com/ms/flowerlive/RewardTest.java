package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.reward.activity.PublishRewardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import flowerlive.backend.Reward;
import flowerlive.backend.User;

/**
 * The reward hall, reached from the ranking tab, and publishing, changing and deleting my reward.
 */
public class RewardTest extends AppTestBase {

    @Before
    public void clearRewards() {
        server.store().rewards.clear();
    }

    @Test
    public void hallPagesThroughTheRewardsAndRefreshes() {
        for (int i = 0; i < 25; i++) {
            User anchor = server.store().createUser();
            anchor.nickName = "主播" + i;
            anchor.sex = "0";
            anchor.videoCollectFees = "20.00";
            server.store().rewards.put(anchor.customerId, new Reward(anchor.customerId, (30 - i) / 100.0));
        }
        server.store().addCallRecord("100002", server.store().rewards.keySet().iterator().next(), "over", 60);
        Activity hall = openHall("13800000002");
        waitUntil(() -> visibleTexts(hall).contains("主播0"));
        RecyclerView list = hall.findViewById(R.id.rcv_reward_hall);
        assertTrue(visibleTexts(hall).contains("悬赏比例30%，本月视频1次"));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> list.getAdapter().getItemCount() >= 25);
        list.scrollToPosition(24);
        waitUntil(() -> visibleTexts(hall).contains("主播24"));

        server.store().rewards.remove(server.store().rewards.keySet().iterator().next());
        ((SwipeRefreshLayout.OnRefreshListener) hall).onRefresh();
        list.scrollToPosition(0);
        waitUntil(() -> visibleTexts(hall).contains("主播1") && !visibleTexts(hall).contains("主播0"));
    }

    @Test
    public void sharingARewardSharesTheAnchorsLink() {
        server.store().rewards.put("100001", new Reward("100001", 0.15));
        Activity hall = openHall("13800000002");
        waitUntil(() -> visibleTexts(hall).contains("小雨"));

        UMWeb before = ShareAction.lastWeb();
        tapText(hall, "分享");
        waitUntil(() -> ShareAction.lastWeb() != before);
        assertTrue(ShareAction.lastWeb().toUrl().endsWith("/h5/customer.html?customerId=100001&shareCode=100002"));
    }

    @Test
    public void anchorPublishesChangesAndDeletesHerRewardAndTheHallFollows() {
        Activity hall = openHall("13800000001");
        waitUntil(() -> visibleTexts(hall).contains("暂无数据"));
        hall.findViewById(R.id.iv_pub_reward).performClick();
        Activity publish = start(nextStarted(hall));
        waitUntil(() -> visibleTexts(publish).contains("发布悬赏"));

        publish.findViewById(R.id.rl_pub_container).performClick();
        chooseItem(1);
        waitUntil(() -> visibleTexts(publish).contains("当前悬赏比例：10%"));
        assertEquals(0.1, server.store().rewards.get("100001").rewardMoney, 1e-9);
        ((SwipeRefreshLayout.OnRefreshListener) hall).onRefresh();
        waitUntil(() -> visibleTexts(hall).contains("悬赏比例10%，本月视频0次"));

        publish.findViewById(R.id.tv_edit_reward).performClick();
        chooseItem(3);
        waitUntil(() -> visibleTexts(publish).contains("新悬赏比例：20%"));
        assertTrue(visibleTexts(publish).contains("24小时后生效"));
        assertTrue(visibleTexts(publish).contains("还可修改2次"));
        // A day later the new share is the reward.
        server.store().rewards.get("100001").effectiveAt = System.currentTimeMillis() - 1;
        ((SwipeRefreshLayout.OnRefreshListener) hall).onRefresh();
        waitUntil(() -> visibleTexts(hall).contains("悬赏比例20%，本月视频0次"));

        publish.findViewById(R.id.tv_del_reward).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !server.store().rewards.containsKey("100001") && visibleTexts(publish).contains("发布悬赏"));
        assertFalse(visibleTexts(publish).contains("修改悬赏"));
        ((SwipeRefreshLayout.OnRefreshListener) hall).onRefresh();
        waitUntil(() -> visibleTexts(hall).contains("暂无数据"));
    }

    @Test
    public void onlyACertifiedAnchorMayPublish() {
        Activity hall = openHall("13800000002");
        hall.findViewById(R.id.iv_pub_reward).performClick();
        Activity publish = start(nextStarted(hall));
        assertTrue(publish instanceof PublishRewardActivity);
        waitUntil(() -> visibleTexts(publish).contains("发布悬赏"));

        publish.findViewById(R.id.rl_pub_container).performClick();
        chooseItem(0);
        waitUntil(() -> "认证主播才能发布悬赏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().rewards.isEmpty());
    }

    private Activity openHall(String phone) {
        MainActivity main = openMain(phone);
        main.findViewById(R.id.tv_tab_rank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapText(main, "悬赏大厅");
        return start(nextStarted(main));
    }

    private static void chooseItem(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

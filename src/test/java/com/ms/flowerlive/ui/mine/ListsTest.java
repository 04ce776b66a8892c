package com.ms.flowerlive.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ms.flowerlive.AppTestBase;
import com.ms.flowerlive.R;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.activity.ReceiveGiftActivity;
import com.ms.flowerlive.ui.msg.activity.BillNoticeActivity;
import com.ms.flowerlive.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import flowerlive.backend.User;

/**
 * My lists, opened from the app's start as the Mine tab, the settings, a profile and the call log
 * open them: follows, fans, new fans, visitors, footprints, received gifts, remarks, blacklist and
 * deleting call records.
 */
public class ListsTest extends AppTestBase {

    @Before
    public void freshServer() {
        server.stop();
        startServer();
    }

    @Test
    public void myFollowsPinAndUnfollow() {
        Activity follows = fromMine("13800000002", R.id.rl_follow_container, "安琪");
        assertEquals("小雨", name(follows, 0));

        row(follows, "安琪").performLongClick();
        clickPopup("置顶");
        waitUntil(() -> "安琪".equals(name(follows, 0)));
        assertTrue(user("100002").topFollows.contains("100003"));
        row(follows, "安琪").performLongClick();
        clickPopup("取消置顶");
        waitUntil(() -> "小雨".equals(name(follows, 0)));

        row(follows, "小雨").findViewById(R.id.item_tv_follow).performClick();
        waitUntil(() -> !visibleTexts(follows).contains("小雨"));
        assertFalse(user("100002").follows.contains("100001"));
        assertFalse(user("100001").fans.contains("100002"));
    }

    @Test
    public void myFansFollowBackAndPin() {
        Activity fans = fromMine("13800000001", R.id.rl_fans_container, "老王");
        assertEquals("取消关注", button(fans, "阿杰"));

        row(fans, "老王").findViewById(R.id.item_tv_follow).performClick();
        waitUntil(() -> "取消关注".equals(button(fans, "老王")));
        assertTrue(user("100001").follows.contains("100004"));

        row(fans, "老王").performLongClick();
        clickPopup("置顶");
        waitUntil(() -> "老王".equals(name(fans, 0)));
        assertTrue(user("100001").topFans.contains("100004"));
    }

    @Test
    public void newFansCountOpensTheNewFansWhoCanBeFollowedBackAndUnfollowed() throws Exception {
        callAs("100003", "customer/addFollow?targetCustomerId=100001");
        Activity fans = fromMine("13800000001", R.id.rl_fans_container, "安琪");
        waitUntil(() -> visibleTexts(fans).contains("1位新粉丝"));

        fans.findViewById(R.id.tv_new_count).performClick();
        Intent asked = nextStarted(fans);
        assertEquals(1, asked.getIntExtra("size", 0));
        Activity newFans = start(asked);
        waitUntil(() -> visibleTexts(newFans).contains("安琪"));
        assertEquals("关注", button(newFans, "安琪"));
        assertTrue(user("100001").fansReadAt > 0);

        row(newFans, "安琪").findViewById(R.id.item_tv_follow).performClick();
        waitUntil(() -> "取消关注".equals(button(newFans, "安琪")));
        assertTrue(user("100001").follows.contains("100003"));
        row(newFans, "安琪").findViewById(R.id.item_tv_follow).performClick();
        waitUntil(() -> "关注".equals(button(newFans, "安琪")));
        assertFalse(user("100001").follows.contains("100003"));
    }

    @Test
    public void myVisitorsShowWhoCame() {
        user("100001").visitors.put("100004", System.currentTimeMillis());
        Activity visitors = fromMine("13800000001", 0, "老王");
        assertTrue(user("100001").visitsReadAt > 0);
    }

    @Test
    public void hidingMyVisitCostsTenCoins() {
        Activity visitors = visitorsOf(openMain("13800000002"), "100001");
        row(visitors, "阿杰").findViewById(R.id.tv_del).performClick();
        confirm("支付10花瓣可隐藏访问记录，确定吗？");
        waitUntil(() -> !visibleTexts(visitors).contains("阿杰"));
        assertFalse(user("100001").visitors.containsKey("100002"));
        assertEquals(490, user("100002").rechargeBal, 0.001);
    }

    @Test
    public void hidingAVisitWithTooFewCoinsOffersRecharge() {
        user("100002").rechargeBal = 5;
        Activity visitors = visitorsOf(openMain("13800000002"), "100001");
        row(visitors, "阿杰").findViewById(R.id.tv_del).performClick();
        confirm("支付10花瓣可隐藏访问记录，确定吗？");
        confirm("余额不足，请先充值");
        assertTrue(nextStarted(visitors).getComponent().getClassName().endsWith("RechargeActivity"));
        assertTrue(user("100001").visitors.containsKey("100002"));
        assertEquals(5, user("100002").rechargeBal, 0.001);
    }

    @Test
    public void myFootprintsFollowFromTheList() {
        user("100001").visitors.put("100002", System.currentTimeMillis() - 60_000);
        user("100004").visitors.put("100002", System.currentTimeMillis());
        Activity footprints = fromMine("13800000002", R.id.rl_foot_container, "小雨");
        assertEquals("老王", name(footprints, 0));
        assertEquals("取消关注", button(footprints, "小雨"));

        row(footprints, "老王").findViewById(R.id.item_tv_follow).performClick();
        waitUntil(() -> "取消关注".equals(button(footprints, "老王")));
        assertTrue(user("100002").follows.contains("100004"));
    }

    @Test
    public void receivedGiftsOpenFromTheGiftsBillNoticeAndShowWhoSentThem() throws Exception {
        callAs("100002", "video/v2/sendGift?gainCustomerId=100001&giftId=4");
        MainActivity main = openMain("13800000001");
        // The bill account's conversation opens the bill notices, as the chat screen opens them.
        main.startActivity(new Intent(main, BillNoticeActivity.class).putExtra("targetId", "10001"));
        Activity notices = start(nextStarted(main));
        waitUntil(() -> visibleTexts(notices).contains("阿杰送给你香水"));

        tapText(notices, "阿杰送给你香水");
        Intent screen = nextStarted(notices);
        assertEquals(ReceiveGiftActivity.class.getName(), screen.getComponent().getClassName());
        Activity gifts = start(screen);
        waitUntil(() -> visibleTexts(gifts).contains("阿杰送给你香水，价值99.00花瓣"));
    }

    @Test
    public void aFullPageOfReceivedGiftsStaysShownWhenNoMoreCome() throws Exception {
        for (int i = 0; i < 18; i++) {
            callAs("100002", "video/v2/sendGift?gainCustomerId=100001&giftId=1");
        }
        MainActivity main = openMain("13800000001");
        main.startActivity(new Intent(main, ReceiveGiftActivity.class));
        Activity gifts = start(nextStarted(main));
        RecyclerView list = gifts.findViewById(R.id.receive_gift_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 18);

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> visibleTexts(gifts).contains("没有更多数据"));
        assertEquals(View.GONE, gifts.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void myRemarksRemoveOne() {
        user("100002").remarks.put("100001", "雨雨");
        Activity marks = fromSettings("13800000002", R.id.rl_mark_list, "雨雨");
        GreenDaoManager.getInstance().updateMark("100001", "雨雨");
        assertTrue(visibleTexts(marks).contains("昵称: 小雨"));

        row(marks, "雨雨").findViewById(R.id.item_remove_mark).performClick();
        waitUntil(() -> !visibleTexts(marks).contains("雨雨"));
        assertFalse(user("100002").remarks.containsKey("100001"));
        assertEquals(null, GreenDaoManager.getInstance().getMarkName("100001"));
    }

    @Test
    public void blacklistRemoveOne() {
        Activity blacklist = fromSettings("13800000001", R.id.rl_black_list, "老王");
        row(blacklist, "老王").findViewById(R.id.item_remove_black).performClick();
        waitUntil(() -> !visibleTexts(blacklist).contains("老王"));
        assertFalse(user("100001").blacklist.contains("100004"));
    }

    @Test
    public void deleteTheTickedCallsFromTheCallLog() {
        server.store().addCallRecord("100002", "100001", "over", 65);
        server.store().addCallRecord("100001", "100004", "reject", 0);
        MainActivity main = openMain("13800000001");
        Activity delete = openDelCall(main);

        assertEquals(String.valueOf(DateUtils.getAge("1995-09-01")), ((TextView) row(delete, "阿杰").findViewById(R.id.tv_age)).getText().toString());
        row(delete, "阿杰").performClick();
        waitUntil(() -> ((CheckBox) row(delete, "阿杰").findViewById(R.id.cbx_sel)).isChecked());
        delete.findViewById(R.id.tv_del_selected).performClick();
        waitUntil(delete::isFinishing);
        waitUntil(() -> !visibleTexts(main).contains("阿杰"));
        assertTrue(visibleTexts(main).contains("老王"));
        assertTrue(server.store().callRecords.get(0).deletedBy.contains("100001"));
        assertFalse(server.store().callRecords.get(1).deletedBy.contains("100001"));
    }

    @Test
    public void deleteAllCallsEmptiesTheCallLogOnlyForMe() {
        server.store().addCallRecord("100002", "100001", "over", 65);
        MainActivity main = openMain("13800000001");
        Activity delete = openDelCall(main);

        delete.findViewById(R.id.tv_del_all).performClick();
        waitUntil(delete::isFinishing);
        waitUntil(() -> visibleTexts(main).contains("无记录..."));
        assertEquals(Collections.singleton("100001"), server.store().callRecords.get(0).deletedBy);
    }

    private static User user(String customerId) {
        return server.store().user(customerId);
    }

    /**
     * Opens the screen that the view (or the 谁看过我 item, for 0) opens on the Mine tab, and waits
     * until it shows the text.
     */
    private Activity fromMine(String phone, int viewId, String shown) {
        MainActivity main = openMain(phone);
        main.findViewById(R.id.tv_tab_mine).performClick();
        waitUntil(() -> visibleTexts(main).contains("谁看过我"));
        if (viewId == 0) {
            tapText(main, "谁看过我");
        } else {
            main.findViewById(viewId).performClick();
        }
        Activity activity = start(nextStarted(main));
        waitUntil(() -> visibleTexts(activity).contains(shown));
        return activity;
    }

    /** Opens the screen that the view opens on the settings, opened from the Mine tab. */
    private Activity fromSettings(String phone, int viewId, String shown) {
        Activity settings = fromMine(phone, R.id.iv_mine_setting, "黑名单");
        settings.findViewById(viewId).performClick();
        Activity activity = start(nextStarted(settings));
        waitUntil(() -> visibleTexts(activity).contains(shown));
        return activity;
    }

    /** The visitors of the customer, opened from their profile as a VIP does. */
    private Activity visitorsOf(Activity main, String customerId) {
        CustomerInfoActivity.start(main, customerId, false);
        Activity profile = start(nextStarted(main));
        waitUntil(() -> visibleTexts(profile).contains(customerId));
        profile.findViewById(R.id.fl_visited).performClick();
        Activity visitors = start(nextStarted(profile));
        waitUntil(() -> visibleTexts(visitors).contains("阿杰"));
        return visitors;
    }

    /** The call log of the messages tab, and the delete screen its long press opens. */
    private Activity openDelCall(MainActivity main) {
        main.findViewById(R.id.tv_tab_message).performClick();
        waitUntil(() -> visibleTexts(main).contains("通话"));
        tapText(main, "通话");
        waitUntil(() -> visibleTexts(main).contains("阿杰"));
        row(main, "阿杰").performLongClick();
        Activity delete = start(nextStarted(main));
        waitUntil(() -> visibleTexts(delete).contains("阿杰"));
        return delete;
    }

    private List<View> rows(Activity activity) {
        List<View> rows = new ArrayList<>();
        collectRows(activity.getWindow().getDecorView(), rows);
        return rows;
    }

    private static void collectRows(View view, List<View> rows) {
        if (view.getParent() instanceof RecyclerView && view.isShown()) {
            rows.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectRows(group.getChildAt(i), rows);
            }
        }
    }

    private View row(Activity activity, String text) {
        for (View row : rows(activity)) {
            if (visibleTexts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The name on a row; null while a refresh has emptied the list. */
    private String name(Activity activity, int index) {
        List<View> rows = rows(activity);
        if (rows.size() <= index) {
            return null;
        }
        View row = rows.get(index);
        TextView name = row.findViewById(R.id.item_tv_name);
        return name.getText().toString();
    }

    private String button(Activity activity, String name) {
        return ((TextView) row(activity, name).findViewById(R.id.item_tv_follow)).getText().toString();
    }

    private void clickPopup(String action) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView text = content.findViewById(R.id.tv_popup_content);
        assertEquals(action, text.getText().toString());
        text.performClick();
    }

    /** Presses the positive button of the dialog that shows the message, once it shows. */
    private void confirm(String message) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}

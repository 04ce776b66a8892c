package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/**
 * The ranking tab: its four rankings over the gifts sent, their periods, the podium, the list and
 * my rank.
 */
public class RankingTest extends AppTestBase {

    @Before
    public void clearGifts() {
        server.store().giftTrades.clear();
    }

    @Test
    public void rankingTabShowsPodiumListAndMyRankAndOpensAProfile() {
        long now = System.currentTimeMillis();
        gift("100002", "100001", "5", 520, now);
        gift("100004", "100001", "4", 99, now);
        gift("100005", "100003", "3", 20, now);
        gift("100003", "100001", "2", 10, now);
        gift("100001", "100002", "1", 1, now);
        gift("100004", "100001", "38", 66, now);
        gift("100004", "100001", "38", 66, now);
        gift("100002", "100003", "38", 66, now);
        MainActivity main = openRankTab("13800000001");

        // A woman starts on the guardians: who sent the most guardian gifts today.
        View guard = page(main, 2);
        waitUntil(() -> "老王".equals(text(guard, R.id.tv_top1_name)));
        assertEquals("阿杰", text(guard, R.id.tv_top2_name));
        assertEquals("守护符数量: ", text(guard, R.id.tv_rank_type));
        assertEquals("0个", text(guard, R.id.tv_my_coin));
        assertEquals("100名以外", text(guard, R.id.rank_my_rank));

        tapText(main, "土豪榜");
        View consume = page(main, 0);
        waitUntil(() -> "阿杰".equals(text(consume, R.id.tv_top1_name)));
        assertEquals("老王", text(consume, R.id.tv_top2_name));
        assertEquals("违规用户", text(consume, R.id.tv_top3_name));
        List<String> rows = visibleTexts(consume.findViewById(R.id.rcv_list));
        assertEquals("第4名", rows.get(0));
        assertTrue(rows.contains("安琪"));
        assertTrue(rows.contains("第5名"));
        assertEquals("5名", text(consume, R.id.rank_my_rank));
        assertEquals("1", text(consume, R.id.tv_my_coin));

        ((RecyclerView) consume.findViewById(R.id.rcv_list)).getChildAt(0).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100003", profile.getStringExtra("customerId"));
    }

    @Test
    public void flowerRankingComparesThisMonthWithLastMonth() {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.DAY_OF_MONTH, -1);
        gift("100002", "100001", "5", 520, System.currentTimeMillis());
        gift("100004", "100003", "4", 99, lastMonth.getTimeInMillis());
        MainActivity main = openRankTab("13800000002");

        // A man starts on the flowers, by month only.
        View flowers = page(main, 3);
        waitUntil(() -> "小雨".equals(text(flowers, R.id.tv_top1_name)));
        assertEquals("本月榜", text(flowers, R.id.rank_rb_day));
        assertEquals("上月榜", text(flowers, R.id.rank_rb_week));
        assertFalse(flowers.findViewById(R.id.rank_rb_month).isShown());

        flowers.findViewById(R.id.rank_rb_week).performClick();
        waitUntil(() -> "安琪".equals(text(flowers, R.id.tv_top1_name)));
        assertEquals("花瓣总额: ", text(flowers, R.id.tv_rank_type));
        assertEquals("100名以外", text(flowers, R.id.rank_my_rank));
    }

    private static void gift(String from, String to, String giftId, double price, long time) {
        JsonObject trade = new JsonObject();
        trade.addProperty("payCustomerId", from);
        trade.addProperty("gainCustomerId", to);
        trade.addProperty("giftId", giftId);
        trade.addProperty("amt", String.format("%.2f", price));
        trade.addProperty("createTime", time);
        server.store().giftTrades.add(trade);
    }

    private MainActivity openRankTab(String phone) {
        MainActivity main = openMain(phone);
        main.findViewById(R.id.tv_tab_rank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The view of the ranking page that shows that ranking type. */
    private static View page(MainActivity main, int type) {
        Fragment rank = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_RANK);
        for (Fragment page : rank.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == type) {
                return page.getView();
            }
        }
        throw new AssertionError("no ranking page " + type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

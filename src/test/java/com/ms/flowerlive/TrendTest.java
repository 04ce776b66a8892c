package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.DynamicsEntity;
import com.ms.flowerlive.service.PlayerService;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.trend.activity.AudioDynamicActivity;
import com.ms.flowerlive.ui.trend.activity.TopicDetailActivity;
import com.ms.flowerlive.ui.trend.activity.TrendDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import flowerlive.backend.Trend;

/**
 * The trends tab from the app's start: the hot and followed lists, a trend's detail, paid audio,
 * topics, hot trends, trend messages, a customer's trends and the audio area with its player.
 * A tall screen lays out the whole first page of a list.
 */
@Config(qualifiers = "h4000dp")
public class TrendTest extends AppTestBase {

    /** Each test starts from the seed: likes, comments, coins and deletions don't carry over. */
    @Before
    public void freshServer() {
        stopServer();
        startServer();
    }

    @Test
    public void bothListsLoadPageRefreshAndLikeFromTheList() {
        for (int i = 0; i < 8; i++) {
            server.store().trends.add(trend(100 + i, "100004", "北京的第" + i + "天"));
        }
        MainActivity main = openTrends("13800000002");
        RecyclerView hot = main.findViewById(R.id.recycler_trend);
        waitUntil(() -> visibleTexts(main).containsAll(java.util.Arrays.asList("北京的第7天", "1条新消息"))
                && hot.findViewById(R.id.trend_item_banner) != null);

        View row = rowWith(hot, "北京的第7天");
        row.findViewById(R.id.layout_like).performClick();
        waitUntil(() -> "1".equals(((TextView) row.findViewById(R.id.item_trend_like_num)).getText().toString()));
        assertEquals("100002", find(107).likes.get(0).customerId);

        hot.scrollToPosition(hot.getAdapter().getItemCount() - 1);
        waitUntil(() -> hot.getAdapter().getItemCount() == 18);
        hot.scrollToPosition(16);
        waitUntil(() -> rowWith(hot, "周末去爬白云山，风景不错") != null);

        server.store().trends.add(trend(200, "100001", "刚刚发的动态"));
        pullToRefresh(main.findViewById(R.id.sw_layout));
        hot.scrollToPosition(0);
        waitUntil(() -> rowWith(hot, "刚刚发的动态") != null);

        ((android.support.v4.view.ViewPager) main.findViewById(R.id.trend_viewpager)).setCurrentItem(1);
        RecyclerView followed = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.trend_viewpager)).getChildAt(1))
                .findViewById(R.id.recycler_trend);
        waitUntil(() -> rowWith(followed, "晚安，好梦") != null);
        assertEquals(null, rowWith(followed, "北京的第7天"));
    }

    @Test
    public void trendDetailLikesCommentsRepliesListsAndShares() {
        MainActivity main = openTrends("13800000002");
        RecyclerView hot = main.findViewById(R.id.recycler_trend);
        waitUntil(() -> rowWith(hot, "今天的穿搭，喜欢吗？") != null);
        rowWith(hot, "今天的穿搭，喜欢吗？").findViewById(R.id.item_trend_tv_content).performClick();
        Intent open = nextStarted(main);
        assertEquals(2, open.getIntExtra("dynamicId", 0));
        TrendDetailActivity detail = (TrendDetailActivity) start(open);
        waitUntil(() -> visibleTexts(detail).contains("好看！"));
        assertTrue(visibleTexts(detail).contains("小雨"));

        type(detail, R.id.trend_edit, "真不错");
        click(detail, R.id.trend_tv_send);
        waitUntil(() -> "3".equals(text(detail, R.id.item_trend_discuss_num)));
        assertEquals("真不错", find(2).reviews.get(2).text);

        View review = rowWith(detail.findViewById(R.id.trend_detail_recycler), "谢谢~");
        review.findViewById(R.id.tv_discuss).performClick();
        waitUntil(() -> "回复:小雨".contentEquals(((EditText) detail.findViewById(R.id.trend_edit)).getHint()));
        type(detail, R.id.trend_edit, "不客气");
        click(detail, R.id.trend_tv_send);
        waitUntil(() -> "4".equals(text(detail, R.id.item_trend_discuss_num)));
        assertEquals("100001", find(2).reviews.get(3).replyTo);

        click(detail, R.id.layout_like);
        waitUntil(() -> visibleTexts(detail).contains("老王"));
        click(detail, R.id.iv_do_more);
        waitUntil(() -> !visibleTexts(detail).contains("阿杰"));
        assertEquals(1, find(2).likes.size());

        click(detail, R.id.layout_share);
        waitUntil(() -> find(2).shares == 2);
    }

    @Test
    public void aCommentAfterAReplyIsNotAReply() {
        TrendDetailActivity detail = openDetail("13800000002", 2);
        waitUntil(() -> rowWith(detail.findViewById(R.id.trend_detail_recycler), "谢谢~") != null);
        rowWith(detail.findViewById(R.id.trend_detail_recycler), "谢谢~").findViewById(R.id.tv_discuss).performClick();
        waitUntil(() -> "回复:小雨".contentEquals(((EditText) detail.findViewById(R.id.trend_edit)).getHint()));
        type(detail, R.id.trend_edit, "不客气");
        click(detail, R.id.trend_tv_send);
        waitUntil(() -> find(2).reviews.size() == 3);
        // the server keeps the comment before the screen hears its answer
        waitUntil(() -> detail.getString(R.string.hint_edt_discuss).contentEquals(((EditText) detail.findViewById(R.id.trend_edit)).getHint()));

        type(detail, R.id.trend_edit, "再来一条");
        click(detail, R.id.trend_tv_send);
        waitUntil(() -> find(2).reviews.size() == 4);
        assertEquals("再来一条", find(2).reviews.get(3).text);
        assertEquals(null, find(2).reviews.get(3).replyTo);
    }

    @Test
    public void aGiftFromTheShopGoesToTheTrendsAuthor() {
        TrendDetailActivity detail = openDetail("13800000002", 2);
        waitUntil(() -> shows(detail, "今天的穿搭"));
        click(detail, R.id.layout_gift);
        waitUntil(() -> shows(detail, "【么么哒】"));

        click(detail, R.id.iv_do_more);
        Activity shop = start(nextStarted(detail));
        RecyclerView gifts = shop.findViewById(R.id.rcv_gift_list);
        waitUntil(() -> rowWith(gifts, "香水") != null);
        rowWith(gifts, "香水").performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();

        waitUntil(() -> shows(detail, "【香水】"));
        assertEquals("4", find(2).gifts.get(1).giftId);
        assertEquals(401.0, server.store().user("100002").rechargeBal, 0.001);
        assertEquals(959.5, server.store().user("100001").gainsBal, 0.001);
    }

    @Test
    public void deletingMyOwnTrendFromTheList() {
        MainActivity main = openTrends("13800000001");
        RecyclerView hot = main.findViewById(R.id.recycler_trend);
        waitUntil(() -> rowWith(hot, "晚安，好梦") != null);
        TextView label = rowWith(hot, "晚安，好梦").findViewById(R.id.item_trend_tv_follow);
        assertEquals("删除", label.getText().toString());

        label.performClick();
        confirm("确定删除这条动态吗？");

        waitUntil(() -> rowWith(hot, "晚安，好梦") == null);
        assertTrue(server.store().trends.stream().noneMatch(t -> t.dynamicId == 5));
    }

    @Test
    public void listeningToAPaidAudioTrendAsksToPayThenPlays() {
        PlayerService player = bindPlayer();
        TrendDetailActivity detail = openDetail("13800000001", 3);
        waitUntil(() -> shows(detail, "唱首歌给你听"));

        click(detail, R.id.audio_play_button);
        confirm("收听语音需要消耗花瓣，是否继续？");

        waitUntil(() -> player.getState() == PlayerService.STATE_PLAYING);
        assertEquals(System.getProperty("flowerlive.api") + "audio/low.wav", player.getAudioData().getAudioUrl());
        assertEquals(90.0, server.store().user("100001").rechargeBal, 0.001);
        assertEquals(130.0, server.store().user("100003").gainsBal, 0.001);
        waitUntil(() -> visibleTexts(detail).contains("播放中") && visibleTexts(detail).contains("小雨"));
    }

    @Test
    public void tooFewCoinsToListenOffersRecharge() {
        bindPlayer();
        TrendDetailActivity detail = openDetail("13800000004", 3);
        // The player takes its listener with the trend's details, not before.
        waitUntil(() -> shows(detail, "唱首歌给你听"));

        click(detail, R.id.audio_play_button);
        confirm("收听语音需要消耗花瓣，是否继续？");
        confirm("余额不足，请先充值");

        assertEquals("com.ms.flowerlive.ui.order.activity.RechargeActivity", nextStarted(detail).getComponent().getClassName());
        assertTrue(server.store().trends.get(2).listens.stream().noneMatch(a -> "100004".equals(a.customerId)));
    }

    @Test
    public void topicsMoreTopicsAndHotTrendsFromTheHeader() {
        MainActivity main = openTrends("13800000002");
        waitUntil(() -> visibleTexts(main).contains("#今日穿搭#"));

        click(main, R.id.tv_more_topic);
        Activity topics = start(nextStarted(main));
        waitUntil(() -> visibleTexts(topics).contains("# 唱首歌给你听 #"));
        rowWith(topics.findViewById(R.id.recycler), "# 周末去哪儿 #").performClick();
        Activity topic = start(nextStarted(topics));
        waitUntil(() -> shows(topic, "#周末去哪儿#", "分享周末好去处", "周末去爬白云山"));

        click(main, R.id.tv_more_hot);
        Activity hot = start(nextStarted(main));
        RecyclerView grid = hot.findViewById(R.id.recycler);
        waitUntil(() -> grid.getChildCount() == 7);
        grid.getChildAt(0).performClick();
        assertEquals(2, nextStarted(hot).getIntExtra("dynamicId", 0));
    }

    @Test
    public void aTopicAtRestCountsAViewForEachTrendOnScreen() {
        addTrends(t -> t.topicId = 2);
        Activity topic = start(new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicID", 2));

        assertOneViewForEachRowOnScreen(topic.findViewById(R.id.topic_detail_recycler));
    }

    @Test
    public void theAudioAreaCountsAViewForEachTrendOnScreenWhenAScrollStops() {
        addTrends(t -> {
            t.dynamicType = 2;
            t.voiceUrl = "audio/low.wav";
            t.voiceCover = "img/purple.png";
            t.voiceTime = 30;
        });
        Activity area = start(new Intent(RuntimeEnvironment.getApplication(), AudioDynamicActivity.class));
        RecyclerView list = area.findViewById(R.id.audio_recycler);
        waitUntil(() -> rowWith(list, "第19条") != null);

        list.smoothScrollBy(0, 1);

        assertOneViewForEachRowOnScreen(list);
    }

    @Test
    public void trendMessagesListWhatOthersDidOnMyTrends() {
        MainActivity main = openTrends("13800000001");
        waitUntil(() -> visibleTexts(main).contains("5条新消息"));

        click(main, R.id.btn_new_msg);
        Activity messages = start(nextStarted(main));
        RecyclerView list = messages.findViewById(R.id.recycler);
        waitUntil(() -> list.getChildCount() == 5);
        assertTrue(shows(messages, "阿杰", "老王", "好看！", "【赞】", "【么么哒】x1"));
        assertTrue(server.store().user("100001").trendNewsRead > 0);

        rowWith(list, "好看！").performClick();
        Intent open = nextStarted(messages);
        assertEquals(2, open.getIntExtra("dynamicId", 0));
        assertEquals(TrendDetailActivity.TYPE_DISCUSS, open.getIntExtra("type", 0));
    }

    @Test
    public void aCustomersTrendsMineAndAnothers() {
        openMain("13800000001");
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), com.ms.flowerlive.ui.trend.activity.CustomerTrendActivity.class)
                .putExtra("title", "我的动态").putExtra("customerId", "100001").putExtra("newsNum", 5);
        Activity own = start(mine);
        waitUntil(() -> shows(own, "晚安，好梦"));
        assertTrue(shows(own, "我的动态", "5条新消息", "今天的穿搭，喜欢吗？", "删除"));
        assertFalse(shows(own, "周末去爬白云山"));

        Intent other = new Intent(RuntimeEnvironment.getApplication(), com.ms.flowerlive.ui.trend.activity.CustomerTrendActivity.class)
                .putExtra("title", "阿杰的动态").putExtra("isOwn", false).putExtra("customerId", "100002");
        Activity his = start(other);
        waitUntil(() -> shows(his, "周末去爬白云山，风景不错"));
        assertTrue(shows(his, "阿杰的动态", "新买的相机，试拍一张", "取消关注"));
        assertFalse(visibleTexts(his).contains("删除"));
    }

    @Test
    public void theAudioAreaPlaysMyAudioAndTheBarFollowsThePlayer() {
        PlayerService player = bindPlayer();
        MainActivity main = openTrends("13800000001");
        RecyclerView hot = main.findViewById(R.id.recycler_trend);
        waitUntil(() -> rowWith(hot, "晚安，好梦") != null);
        clickSpan(rowWith(hot, "晚安，好梦").findViewById(R.id.item_trend_tv_content), "#语音专区#");
        Activity area = start(nextStarted(main));
        RecyclerView list = area.findViewById(R.id.audio_recycler);
        waitUntil(() -> rowWith(list, "唱首歌给你听") != null && rowWith(list, "晚安，好梦") != null);

        rowWith(list, "晚安，好梦").findViewById(R.id.audio_play_button).performClick();
        waitUntil(() -> player.getState() == PlayerService.STATE_PLAYING);
        assertTrue(visibleTexts(area).contains("播放中"));
        assertEquals(System.getProperty("flowerlive.api") + "audio/high.wav", player.getAudioData().getAudioUrl());

        click(area, R.id.audio_top_toggle);
        assertEquals(PlayerService.STATE_PAUSED, player.getState());
        assertTrue(visibleTexts(area).contains("已暂停"));
        click(area, R.id.audio_top_close);
        assertFalse(area.findViewById(R.id.top_audio_view).isShown());
        assertEquals(PlayerService.STATE_IDLE, player.getState());
    }

    // ---- helpers ----
    private MainActivity openTrends(String phone) {
        MainActivity main = openMain(phone);
        click(main, R.id.tv_tab_trend);
        return main;
    }

    private TrendDetailActivity openDetail(String phone, int dynamicId) {
        openMain(phone);
        return (TrendDetailActivity) start(new Intent(RuntimeEnvironment.getApplication(), TrendDetailActivity.class)
                .putExtra("dynamicId", dynamicId).putExtra("type", TrendDetailActivity.TYPE_DISCUSS));
    }

    /** Binds PlayerService as Android would; seeded audio is playable media of 30 s. */
    private PlayerService bindPlayer() {
        PlayerService service = Robolectric.setupService(PlayerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayerService.class), service.onBind(null));
        for (String url : new String[]{"audio/low.wav", "audio/high.wav"}) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(System.getProperty("flowerlive.api") + url),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30000, 10));
        }
        return service;
    }

    /** Signs in, with no views counted yet and twenty more trends of a kind, more than a screen shows. */
    private void addTrends(Consumer<Trend> kind) {
        server.store().trends.forEach(t -> t.pageViews = 0);
        for (int i = 0; i < 20; i++) {
            Trend t = trend(300 + i, "100004", "第" + i + "条");
            kind.accept(t);
            server.store().trends.add(t);
        }
        MsApplication.updateUser(saveSession("13800000002", "123456"));
    }

    /** Waits for the list's view report: each row on screen counted once, no other row. */
    private void assertOneViewForEachRowOnScreen(RecyclerView list) {
        waitUntil(() -> server.store().trends.stream().anyMatch(t -> t.pageViews > 0));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        int header = adapter.getHeaderLayoutCount();
        assertTrue(layout.findLastVisibleItemPosition() < header + adapter.getData().size() - 1);
        for (int i = 0; i < adapter.getData().size(); i++) {
            boolean shown = header + i >= layout.findFirstVisibleItemPosition() && header + i <= layout.findLastVisibleItemPosition();
            assertEquals("row " + i, shown ? 1 : 0, find(((DynamicsEntity) adapter.getData().get(i)).dynamicId).pageViews);
        }
    }

    private static Trend trend(int id, String customerId, String text) {
        Trend t = new Trend();
        t.dynamicId = id;
        t.customerId = customerId;
        t.text = text;
        t.city = "北京";
        t.createdDate = System.currentTimeMillis();
        return t;
    }

    private static Trend find(int id) {
        return server.store().trends.stream().filter(t -> t.dynamicId == id).findFirst().get();
    }

    /** The list's row that shows the text, or null. */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView && view.getId() == R.id.recycler_hot_trend)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether each text shows on screen, alone or within a longer one. */
    private static boolean shows(Activity activity, String... texts) {
        java.util.List<String> shown = visibleTexts(activity);
        return java.util.Arrays.stream(texts).allMatch(t -> shown.stream().anyMatch(v -> v.contains(t)));
    }

    private void confirm(String message) {
        // The main screen may open a dialog of its own meanwhile: look for this one among all shown.
        waitUntil(() -> showing(message) != null);
        showing(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog showing(String message) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && message.equals(message((AlertDialog) dialog))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static String message(AlertDialog dialog) {
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** A pull on the list, as the user's finger would end it. */
    private void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the clickable part of the text that reads label. */
    private void clickSpan(TextView view, String label) {
        android.text.Spanned text = (android.text.Spanned) view.getText();
        int at = text.toString().indexOf(label);
        android.text.style.ClickableSpan[] spans = text.getSpans(at, at + label.length(), android.text.style.ClickableSpan.class);
        spans[0].onClick(view);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

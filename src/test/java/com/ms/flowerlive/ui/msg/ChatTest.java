package com.ms.flowerlive.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ms.flowerlive.AppTestBase;
import com.ms.flowerlive.R;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.ui.main.activity.ComplainForMainActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.activity.ImageSelectActivity;
import com.ms.flowerlive.ui.mine.activity.MarkNameActivity;
import com.ms.flowerlive.ui.msg.activity.ConversationActivity;
import com.ms.flowerlive.ui.msg.fragment.audio.AudioPlayManager2;
import com.ms.flowerlive.ui.order.activity.RechargeActivity;
import com.ms.flowerlive.ui.trend.activity.TrendDetailActivity;
import com.ms.flowerlive.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import flowerlive.backend.Store;
import io.rong.imlib.RongIMClient;

/**
 * One conversation, opened from a profile as a user opens it.
 */
public class ChatTest extends AppTestBase {
    private static final int PRIVATE = 1;
    private static final String FREE = ",\"extra\":\"{\\\"tradeType\\\":-1}\"";
    private ActivityController<ConversationActivity> opened;

    @Before
    public void freshServer() {
        stopServer();
        startServer();
        // Frames come with the clock, as on a phone: a list's smooth scroll then takes its frames
        // instead of running within one idle of the looper.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** The user leaves the chat: it lets go of the IM's events, as later tests expect. */
    @After
    public void leaveChat() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void aChatOpensFromAProfileWithThePeerAndTheHistory() {
        imSend("100001", "100002", PRIVATE, "RC:TxtMsg", "{\"content\":\"在吗\"" + FREE + "}");
        ConversationActivity chat = openChat("13800000002", "100001");

        waitForTexts(chat, "小雨", "文明聊天，谨防诈骗", "在吗");
        waitUntil(() -> GreenDaoManager.getInstance().getUserById("100001") != null);
        assertEquals("小雨", GreenDaoManager.getInstance().getUserById("100001").nickName);
    }

    @Test
    public void aTextGoesOutWithTheTradeThePaidPeerTook() {
        store().user("100001").messageOnOff = "1";
        ConversationActivity chat = openChat("13800000002", "100001");

        send(chat, "你好呀");
        waitForTexts(chat, "你好呀", "1 小纸条");
        waitUntil(() -> sent("RC:TxtMsg").size() == 1);
        assertTrue(sent("RC:TxtMsg").get(0).get("content").getAsString().contains("你好呀"));
        assertEquals(4, store().user("100002").notes);
        assertEquals(4, store().user("100001").notes);
        assertTrue(dialogTexts().contains("对方设置了私信收费，确定发送吗？"));
    }

    @Test
    public void twoTextsSentBeforeTheServerAnswersGoOutEachWithItsOwnText() {
        ConversationActivity chat = openChat("13800000002", "100001");

        send(chat, "第一句");
        send(chat, "第二句");
        waitUntil(() -> sent("RC:TxtMsg").size() == 2);
        String texts = sent("RC:TxtMsg").get(0).get("content").getAsString() + sent("RC:TxtMsg").get(1).get("content").getAsString();
        assertTrue(texts, texts.contains("第一句") && texts.contains("第二句"));
    }

    @Test
    public void backClosesTheOpenStickerBoardAndTheChatStays() {
        ConversationActivity chat = openChat("13800000002", "100001");

        chat.findViewById(R.id.iv_emoji).performClick();
        assertTrue(chat.findViewById(R.id.ll_emoji_container).isShown());
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(chat.findViewById(R.id.ll_emoji_container).isShown());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aHostsGroupMessageShowsInTheFansChat() throws Exception {
        callAs("100001", "groupIm/send?id=2");
        ConversationActivity chat = openChat("13800000002", "100001");

        waitForTexts(chat, "新拍了照片，快来看看吧", "群发");
        assertFalse(chat.isFinishing());
    }

    @Test
    public void withTooFewCoinsForAPaidPeerTheChatOffersRecharge() {
        store().user("100003").messageOnOff = "1";
        ConversationActivity chat = openChat("13800000004", "100003");

        send(chat, "你好");
        dialogTap("去充值");
        assertEquals(RechargeActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        assertTrue(sent("RC:TxtMsg").isEmpty());
        assertFalse(visibleTexts(chat).contains("你好"));
    }

    @Test
    public void aLinkStaysOnThisPhoneAndIsReported() {
        ConversationActivity chat = openChat("13800000002", "100001");

        send(chat, "加我 http://a.example/x");
        waitForTexts(chat, "加我 http://a.example/x");
        waitUntil(() -> !store().complaints.isEmpty());
        assertEquals("发送链接: 加我 http://a.example/x", store().complaints.get(0).get("content").getAsString());
        assertTrue(sent("RC:TxtMsg").isEmpty());
    }

    @Test
    public void theReportBarSendsTheChatsScreenshotWithTheReport() {
        ConversationActivity chat = openChat("13800000002", "100004");

        click(chat, R.id.ll_tips_container);
        dialogTap("确定");
        waitUntil(() -> !store().complaints.isEmpty());
        assertTrue(store().uploads.object(store().complaints.get(0).getAsJsonObject("imgUrl").get("url").getAsString()) != null);
    }

    @Test
    public void aStickerAndAnEmojiGoOut() {
        ConversationActivity chat = openChat("13800000002", "100001");

        chat.findViewById(R.id.iv_emoji).performClick();
        ViewGroup tabs = chat.findViewById(R.id.rc_emotion_scroll_tab);
        tabs.getChildAt(1).performClick();
        waitUntil(() -> visibleTexts(chat).contains("微笑"));
        tapItem(chat, "微笑");
        waitForTexts(chat, "[微笑]");
        waitUntil(() -> sent("MyRCBQMM:EmojiMsg").size() == 1);

        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(chat, "😀");
        assertEquals("😀", ((EditText) chat.findViewById(R.id.edt_input)).getText().toString());
        chat.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> sent("RC:TxtMsg").size() == 1);
        assertTrue(sent("RC:TxtMsg").get(0).get("content").getAsString().contains("😀"));
    }

    @Test
    public void aHeldRecordingGoesOutAsAVoiceMessage() {
        ConversationActivity chat = openChat("13800000002", "100001");

        chat.findViewById(R.id.iv_voice).performClick();
        View talk = chat.findViewById(R.id.iv_voice_recode);
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        waitForTexts(chat, "3\"");
        waitUntil(() -> sent("RC:VcMsg").size() == 1);
        assertTrue(sent("RC:VcMsg").get(0).get("content").getAsString().contains("\"duration\":3"));
    }

    @Test
    public void aReceivedVoiceMessagePlaysOnATap() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        imSend("100001", "100002", PRIVATE, "RC:VcMsg", "{\"content\":\"AAECAw==\",\"duration\":2" + FREE + "}");
        ConversationActivity chat = openChat("13800000002", "100001");

        waitForTexts(chat, "2\"");
        tapText(chat, "2\"");
        assertTrue(AudioPlayManager2.getInstance().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AudioPlayManager2.getInstance().isPlaying());
    }

    @Test
    public void aPickedImageIsUploadedThenSent() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ConversationActivity chat = openChat("13800000002", "100001");

        chat.findViewById(R.id.iv_img).performClick();
        Intent pick = nextStarted(chat);
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        Activity select = start(pick);
        waitUntil(() -> select.findViewById(R.id.iv_check) != null);
        select.findViewById(R.id.iv_check).performClick();
        select.findViewById(R.id.tv_right).performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        waitUntil(() -> sent("RC:ImgMsg").size() == 1);
        String image = sent("RC:ImgMsg").get(0).get("content").getAsString();
        assertTrue(image, image.contains("127.0.0.1"));
        waitUntil(() -> chat.findViewById(R.id.rc_img) != null && chat.findViewById(R.id.rc_img).isShown());
    }

    @Test
    public void aGiftFromTheBoardMovesCoinsAndShowsInTheChat() {
        ConversationActivity chat = openChat("13800000002", "100001");
        // The trend card comes once the peer's info has loaded; a gift sent earlier would sit above it, out of view.
        waitForTexts(chat, "晚安，好梦");

        chat.findViewById(R.id.iv_gift).performClick();
        waitUntil(() -> visibleTexts(chat).contains("玫瑰"));
        tapText(chat, "玫瑰");
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "赠送礼物");

        waitUntil(() -> sent("msGift").size() == 1);
        assertEquals(499, store().user("100002").rechargeBal, 0);
        assertEquals(861.5, store().user("100001").gainsBal, 0);
        waitForTexts(chat, "送出玫瑰，花费1花瓣");
    }

    @Test
    public void theGuardianGiftGuardsThePeer() {
        ConversationActivity chat = openChat("13800000002", "100001");

        chat.findViewById(R.id.iv_guardian).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();

        waitUntil(() -> "你守护了他".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("38", store().giftTrades.get(0).get("giftId").getAsString());
        assertEquals(434, store().user("100002").rechargeBal, 0);
        waitUntil(() -> sent("msGift").size() == 1);
    }

    @Test
    public void theMenuFollowsBlocksReportsRemarksAndShowsTheProfile() {
        ConversationActivity chat = openChat("13800000002", "100004");
        waitForTexts(chat, "老王");

        menu(chat, "关注");
        waitUntil(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store().user("100002").follows.contains("100004"));
        menu(chat, "取消关注");
        waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store().user("100002").follows.contains("100004"));
        menu(chat, "拉黑");
        waitUntil(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store().user("100002").blacklist.contains("100004"));
        menu(chat, "取消拉黑");
        waitUntil(() -> "已取消黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store().user("100002").blacklist.contains("100004"));

        menu(chat, "举报");
        Intent report = nextStarted(chat);
        assertEquals(ComplainForMainActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("100004", report.getStringExtra("customId"));
        menu(chat, "查看资料");
        Intent profile = nextStarted(chat);
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("isFromIm", false));

        menu(chat, "编辑备注");
        Intent asked = nextStarted(chat);
        assertEquals(MarkNameActivity.class.getName(), asked.getComponent().getClassName());
        Activity mark = start(asked);
        ((EditText) mark.findViewById(R.id.nick_name_edt)).setText("王哥");
        mark.findViewById(R.id.tv_right).performClick();
        waitUntil(mark::isFinishing);
        shadowOf(chat).receiveResult(asked, shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        assertEquals("王哥", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("王哥", store().user("100002").remarks.get("100004"));
    }

    @Test
    public void aMessageArrivingWhileTheChatIsOpenShows() {
        ConversationActivity chat = openChat("13800000002", "100001");

        imSend("100001", "100002", PRIVATE, "RC:TxtMsg", "{\"content\":\"晚上一起吃饭吗\"" + FREE + "}");
        waitForTexts(chat, "晚上一起吃饭吗");
    }

    @Test
    public void aTextWithoutTradeRemovesTheOpenConversationAndClosesTheChat() {
        ConversationActivity chat = openChat("13800000002", "100001");

        imSend("100001", "100002", PRIVATE, "RC:TxtMsg", "{\"content\":\"无票据\"}");
        waitUntil(chat::isFinishing);
    }

    @Test
    public void theTipAndTrendCardsTopTheChatAndTheTrendCardOpensTheTrend() {
        ConversationActivity chat = openChat("13800000002", "100001");

        waitForTexts(chat, "涉及转账、借钱请提高警惕", "晚安，好梦");
        tapText(chat, "晚安，好梦");
        Intent trend = nextStarted(chat);
        assertEquals(TrendDetailActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals(5, trend.getIntExtra("dynamicId", 0));
    }

    @Test
    public void aFailedMessageGoesOutAgainOnItsWarning() {
        store().user("100001").blacklist.add("100002");
        ConversationActivity chat = openChat("13800000002", "100001");

        send(chat, "还在吗");
        waitUntil(() -> chat.findViewById(R.id.rc_warning) != null && chat.findViewById(R.id.rc_warning).isShown());
        assertTrue(sent("RC:TxtMsg").isEmpty());

        store().user("100001").blacklist.remove("100002");
        chat.findViewById(R.id.rc_warning).performClick();
        waitUntil(() -> sent("RC:TxtMsg").size() == 1);
        waitUntil(() -> !chat.findViewById(R.id.rc_warning).isShown());
        waitForTexts(chat, "还在吗");
    }

    private static Store store() {
        return server.store();
    }

    /** The messages the relay took of that type, oldest first. */
    private static List<JsonObject> sent(String objectName) {
        synchronized (store()) {
            return store().messages.stream().filter(m -> objectName.equals(m.get("objectName").getAsString())).collect(Collectors.toList());
        }
    }

    private static void send(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edt_input)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
    }

    private void menu(ConversationActivity chat, String item) {
        chat.findViewById(R.id.iv_title_right).performClick();
        dialogTap(item);
    }

    private void dialogTap(String text) {
        waitUntil(() -> dialogTexts().contains(text));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static List<String> dialogTexts() {
        return ShadowDialog.getLatestDialog() == null ? Arrays.asList() : visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the item of a list or grid that shows the text. */
    private static void tapItem(Activity screen, String text) {
        View view = findText(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForTexts(Activity screen, String... texts) {
        try {
            waitUntil(() -> visibleTexts(screen).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            throw new AssertionError("on screen: " + visibleTexts(screen), e);
        }
    }

    /** Signs in, opens the peer's profile and taps its chat button; the chat's first-run guide is dismissed. */
    private ConversationActivity openChat(String phone, String targetId) {
        MainActivity main = openMain(phone);
        waitUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                && !GreenDaoManager.getInstance().getGiftList().isEmpty());
        CustomerInfoActivity.start(main, targetId, false);
        CustomerInfoActivity profile = (CustomerInfoActivity) start(nextStarted(main));
        waitUntil(() -> visibleTexts(profile).contains(targetId));
        profile.findViewById(R.id.ll_chat_im).performClick();
        Intent open = nextStarted(profile);
        ResolveInfo screen = profile.getPackageManager().resolveActivity(open, 0);
        assertEquals(ConversationActivity.class.getName(), screen.activityInfo.name);
        opened = Robolectric.buildActivity(ConversationActivity.class, new Intent(open).setComponent(new ComponentName(profile, screen.activityInfo.name))).setup();
        ConversationActivity chat = opened.get();
        // The first chat of the app opens the sticker board with a guide over it, half a second later in real time: the user taps
        // the guide, then closes the board.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> dialogTexts().contains("点这里可以发送表情") || !SpUtils.get("is_first_open_emoji", true));
        if (dialogTexts().contains("点这里可以发送表情")) {
            dialogTap("点这里可以发送表情");
        }
        if (chat.findViewById(R.id.ll_emoji_container).isShown()) {
            chat.findViewById(R.id.iv_emoji).performClick();
        }
        return chat;
    }
}

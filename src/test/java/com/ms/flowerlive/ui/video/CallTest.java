package com.ms.flowerlive.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ms.flowerlive.AppTestBase;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.service.PatchService;
import com.ms.flowerlive.service.VideoShotServer;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.order.activity.RechargeActivity;
import com.ms.flowerlive.ui.video.activity.CallLiveActivity;
import com.ms.flowerlive.ui.video.activity.EvaluateActivity;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.Supplier;

import flowerlive.backend.RtcRelay;
import flowerlive.backend.Store;
import flowerlive.backend.VideoRoutes;
import flowerlive.backend.VideoSession;

/**
 * Video calls: made from a profile, answered from an invite, and what happens in and after them.
 */
public class CallTest extends AppTestBase {
    private static final int PRIVATE = 1;

    @Before
    public void freshServer() {
        server.stop();
        startServer();
        // The rings are played; Robolectric decodes no media, so every file is a short one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void callFromProfileInvitesAndHangingUpEndsTheSession() {
        online("100001");
        CustomerInfoActivity profile = openProfile(openMain("13800000002"), "100001");
        profile.findViewById(R.id.ll_chat_video).performClick();
        CallLiveActivity call = (CallLiveActivity) start(nextStarted(profile));
        VideoSession s = state(() -> store().videoSessions.values().iterator().next());
        waitUntil(() -> visibleTexts(call).contains("小雨"));
        assertTrue(visibleTexts(call).contains("正在呼叫…"));
        waitUntil(() -> relayed("100002", "100001", "\"isInvite\":0").contains(s.sessionNo));

        call.findViewById(R.id.iv_call_hand_up).performClick();
        waitUntil(() -> "cancel".equals(state(() -> s.status)));
        assertTrue(call.isFinishing());
        // The hang-up signal goes out through the IM relay on its own thread, beside the server call.
        waitUntil(() -> relayed("100002", "100001", "\"isInvite\":1").contains(s.sessionNo));
        assertEquals("cancel", state(() -> store().callRecords.get(0).status));
    }

    @Test
    public void aCalleeWhoBlockedTheCallerOrIsBusyRefuses() {
        online("100001");
        online("100003");
        Activity main = openMain("13800000004");
        CustomerInfoActivity profile = openProfile(main, "100001");
        profile.findViewById(R.id.ll_chat_video).performClick();
        waitUntil(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));

        state(() -> VideoRoutes.open(store(), store().user("100002"), store().user("100003")));
        profile = openProfile(main, "100003");
        profile.findViewById(R.id.ll_chat_video).performClick();
        waitUntil(() -> "对方正在通话中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) state(() -> store().videoSessions.size()));
    }

    @Test
    public void aQuickSecondTapOnVideoLeavesTheButtonWorking() {
        online("100001");
        CustomerInfoActivity profile = openProfile(openMain("13800000004"), "100001");
        profile.findViewById(R.id.ll_chat_video).performClick();
        waitUntil(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        // Within a second of the first: swallowed by the tap guard.
        profile.findViewById(R.id.ll_chat_video).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ShadowToast.reset();
        profile.findViewById(R.id.ll_chat_video).performClick();
        waitUntil(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCallerWithoutCoinsIsOfferedARecharge() {
        online("100003");
        CustomerInfoActivity profile = openProfile(openMain("13800000004"), "100003");

        profile.findViewById(R.id.ll_chat_video).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("余额不足，请先充值", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        assertTrue(state(() -> store().videoSessions.isEmpty()));
    }

    @Test
    public void answeringAnInviteStartsTheBilledCallAndTheOtherSideHangingUpEndsIt() {
        openMain("13800000001");
        CallLiveActivity call = invitedBy("100002");
        VideoSession s = state(() -> store().videoSessions.values().iterator().next());
        waitUntil(() -> visibleTexts(call).containsAll(Arrays.asList("阿杰", "邀请你视频通话…")));

        call.findViewById(R.id.iv_call_accept).performClick();
        waitUntil(() -> relayed("100001", "100002", "\"isInvite\":3").contains(s.sessionNo));
        state(() -> RtcRelay.join(store(), s.channel, 7));
        waitUntil(() -> state(() -> s.paidMinutes) == 1);
        assertEquals("talk", state(() -> s.status));
        assertEquals(480, state(() -> store().user("100002").rechargeBal), 0);
        assertEquals(880.5, state(() -> store().user("100001").gainsBal), 0);
        waitUntil(() -> visibleTexts(call).contains("00:02"));

        hangUpAs("100002", "100001", s);
        waitUntil(() -> "over".equals(state(() -> s.status)));
        assertEquals(EvaluateActivity.class.getName(), nextStarted(call).getComponent().getClassName());
    }

    @Test
    public void inACallGiftsAndChatGoToTheOtherSide() {
        openMain("13800000001");
        CallLiveActivity call = connectedCallFrom("100003");
        VideoSession s = state(() -> store().videoSessions.values().iterator().next());

        call.findViewById(R.id.iv_bt_im).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_chat_input)).setText("你好呀");
        input.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> relayed("100001", "100003", "\"msgType\":\"1\"").contains("你好呀"));
        imSend("100003", "100001", PRIVATE, "msIm", json("msgType", "1", "msgText", "晚上好"));
        waitUntil(() -> visibleTexts(call).containsAll(Arrays.asList("你好呀", "安琪 : ", "晚上好")));

        waitUntil(() -> !GreenDaoManager.getInstance().getGiftList().isEmpty());
        call.findViewById(R.id.iv_bt_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        tapText(gifts.getWindow().getDecorView(), "玫瑰");
        gifts.findViewById(R.id.tv_send_gift).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> visibleTexts(call).contains("你送给安琪一个玫瑰，花费1花瓣"));
        assertEquals("1", state(() -> store().giftTrades.get(0).get("giftId").getAsString()));
        assertEquals(100 + 1, state(() -> store().user("100003").gainsBal), 0);
        assertTrue(relayed("100001", "100003", "\"msgType\":\"2\"").contains("玫瑰"));
        assertEquals("talk", state(() -> s.status));
    }

    @Test
    public void inACallTheOtherSideIsFollowedAndSoundEffectsPlayFromTheStartUpDownload() {
        openMain("13800000001");
        CallLiveActivity call = connectedCallFrom("100003");

        call.findViewById(R.id.tv_focus).performClick();
        waitUntil(() -> visibleTexts(call).contains("已关注"));
        assertTrue(state(() -> store().user("100001").follows.contains("100003")));

        waitUntil(() -> GreenDaoManager.getInstance().getMusicList("3").size() == 2);
        String applause = GreenDaoManager.getInstance().getMusicList("3").get(0).musicUrl;
        waitUntil(() -> new java.io.File(FileUtils.getMusicDir(), FileNameUtils.getFileName(applause)).exists());
        call.findViewById(R.id.iv_bt_ad_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "掌声");
        // The start-up download has the file, so the tap plays it and fetches nothing.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertFalse(started.getIntExtra("type", 0) == PatchService.TYPE_MUSIC);
        }
    }

    @Test
    public void aReportInACallSendsAShotOfTheCallToTheServer() {
        openMain("13800000001");
        CallLiveActivity call = connectedCallFrom("100003");

        call.findViewById(R.id.iv_video_report).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent shot;
        do {
            waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
            shot = shadowOf(app).getNextStartedService();
        } while (!shot.getBooleanExtra("report", false));
        Robolectric.buildService(VideoShotServer.class, shot).create().startCommand(0, 1);
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state(() -> store().uploads.objects.keySet().stream().anyMatch(key -> key.startsWith("user_report/user_report_100001_"))));
        JsonObject report = state(() -> store().complaints.get(0));
        assertEquals("100003", report.get("customerId").getAsString());
        assertEquals("100001", report.get("from").getAsString());
        assertTrue(report.get("imgUrl").getAsString().contains("user_report/user_report_100001_"));
        assertEquals(call.getIntent().getStringExtra("callId"), report.get("sessionNo").getAsString());
    }

    @Test
    public void afterTheCallTheBillShowsAndTheEvaluationAndComplaintReachTheServer() {
        online("100001");
        CustomerInfoActivity profile = openProfile(openMain("13800000002"), "100001");
        profile.findViewById(R.id.ll_chat_video).performClick();
        CallLiveActivity call = (CallLiveActivity) start(nextStarted(profile));
        VideoSession s = state(() -> store().videoSessions.values().iterator().next());
        waitUntil(() -> relayed("100002", "100001", "\"isInvite\":0").contains(s.sessionNo));
        imSend("100001", "100002", PRIVATE, "msLive", json("callId", s.sessionNo, "channelName", s.channel,
                "channelKey", s.channelKey, "sessionToken", s.sessionToken, "isInvite", 3, "isBusy", 1, "isVideo", 1));
        state(() -> RtcRelay.join(store(), s.channel, 7));
        waitUntil(() -> visibleTexts(call).contains("00:02"));

        call.findViewById(R.id.iv_video_close).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity evaluate = start(nextStarted(call));
        waitUntil(() -> visibleTexts(evaluate).contains("-20.0"));
        assertEquals("over", state(() -> s.status));
        assertTrue(visibleTexts(evaluate).contains(String.format("00:00:%02d", (int) state(() -> s.duration()))));

        evaluate.findViewById(R.id.tv_right).performClick();
        Activity complain = start(nextStarted(evaluate));
        waitUntil(() -> visibleTexts(complain).contains("骚扰谩骂"));
        tapText(complain, "骚扰谩骂");
        complain.findViewById(R.id.tv_right).performClick();
        waitUntil(complain::isFinishing);
        assertEquals("骚扰谩骂", state(() -> store().complaints.get(0).get("content").getAsString()));
        assertEquals("100001", state(() -> store().complaints.get(0).get("customerId").getAsString()));

        ((ViewGroup) evaluate.findViewById(R.id.rat_bar)).getChildAt(3).performClick();
        assertTrue(visibleTexts(evaluate).contains("满意"));
        evaluate.findViewById(R.id.tv_submit).performClick();
        waitUntil(evaluate::isFinishing);
        assertEquals("4", state(() -> s.score));
        assertEquals("满意", state(() -> s.evaluate));
    }

    @Test
    public void beautySettingsAreKeptForTheFilter() {
        MainActivity main = openMain("13800000001");
        main.findViewById(R.id.tv_tab_mine).performClick();
        waitUntil(() -> visibleTexts(main).contains("美颜设置"));
        tapText(main, "美颜设置");
        Activity settings = start(nextStarted(main));
        SeekBar smoothing = (SeekBar) ((ViewGroup) settings.findViewById(R.id.faceunity_control)).getChildAt(1);
        assertTrue(visibleTexts(settings).contains("磨皮 70"));
        smoothing.setProgress(40);
        tapText(settings, "重置");
        assertTrue(visibleTexts(settings).contains("磨皮 70"));
        smoothing.setProgress(40);
        tapText(settings, "普通");
        tapText(settings, "返回");
        assertTrue(settings.isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0.4f, app.getSharedPreferences("faceunity", 0).getFloat("blur", 0), 0);
        assertFalse(app.getSharedPreferences("config", 0).getBoolean("face_java_mode", true));
        tapText(main, "美颜设置");
        Activity again = start(nextStarted(main));
        assertTrue(visibleTexts(again).containsAll(Arrays.asList("磨皮 40", "高级")));
    }

    /** A call from the customer, answered here and joined by the caller, once it is billed. */
    private CallLiveActivity connectedCallFrom(String customerId) {
        CallLiveActivity call = invitedBy(customerId);
        VideoSession s = state(() -> store().videoSessions.values().iterator().next());
        call.findViewById(R.id.iv_call_accept).performClick();
        waitUntil(() -> relayed(MsApplication.customerId, customerId, "\"isInvite\":3").contains(s.sessionNo));
        state(() -> RtcRelay.join(store(), s.channel, 7));
        waitUntil(() -> state(() -> s.paidMinutes) == 1 && call.findViewById(R.id.tv_focus) != null);
        return call;
    }

    /** The call screen that an invite from the customer opens, as that customer's app sends it. */
    private CallLiveActivity invitedBy(String customerId) {
        VideoSession s = state(() -> VideoRoutes.open(store(), store().user(customerId), store().user(MsApplication.customerId)));
        imSend(customerId, MsApplication.customerId, PRIVATE, "msLive", json("callId", s.sessionNo, "channelName", s.channel,
                "channelKey", s.channelKey, "sessionToken", s.sessionToken, "isInvite", 0, "isVideo", 1));
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return (CallLiveActivity) start(shadowOf(app).getNextStartedActivity());
    }

    /** The other side ends the call as its app does: a session message, then it leaves the channel. */
    private void hangUpAs(String from, String to, VideoSession s) {
        imSend(from, to, PRIVATE, "msIm", json("msgType", "3", "msgText", "对方已挂断", "msgExt", json("sessionNo", s.sessionNo)));
        state(() -> RtcRelay.leave(store(), s.channel, 7));
    }

    private static String json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], new Gson().toJsonTree(keysAndValues[i + 1]));
        }
        return o.toString();
    }

    private static Store store() {
        return server.store();
    }

    private static <T> T state(Supplier<T> read) {
        synchronized (server.store()) {
            return read.get();
        }
    }

    private static void online(String customerId) {
        state(() -> store().openSession(store().user(customerId)));
    }

    /** The contents of the IM messages one customer sent another, that hold the text. */
    private static String relayed(String from, String to, String text) {
        return state(() -> {
            StringBuilder found = new StringBuilder();
            for (JsonObject m : store().messages) {
                String content = m.get("content").getAsString();
                if (from.equals(m.get("senderUserId").getAsString()) && to.equals(m.get("targetId").getAsString())
                        && content.contains(text)) {
                    found.append(content);
                }
            }
            return found.toString();
        });
    }

    private CustomerInfoActivity openProfile(Activity from, String customerId) {
        CustomerInfoActivity.start(from, customerId, false);
        CustomerInfoActivity profile = (CustomerInfoActivity) start(nextStarted(from));
        waitUntil(() -> visibleTexts(profile).contains(customerId));
        return profile;
    }
}

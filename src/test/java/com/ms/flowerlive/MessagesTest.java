package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.service.PatchService;
import com.ms.flowerlive.service.VideoLogServer;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.main.activity.WelcomeActivity;
import com.ms.flowerlive.ui.mine.activity.DelCallActivity;
import com.ms.flowerlive.ui.msg.activity.BillNoticeActivity;
import com.ms.flowerlive.ui.msg.activity.PatchActivity;
import com.ms.flowerlive.ui.msg.activity.SystemNoticeActivity;
import com.ms.flowerlive.ui.msg.activity.VideoLogActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushMessageReceiver;

/**
 * The messages tab: conversations, call log, system and bill notices, push, and the admin screens.
 */
public class MessagesTest extends AppTestBase {
    private static final int PRIVATE = 1;
    private static final int SYSTEM = 6;

    @Test
    public void aMessageFromAnotherUserIsListedWithItsCountAndTapOpensTheChat() {
        MainActivity main = openMessages("13800000002");

        imSend("100001", "100002", PRIVATE, "RC:TxtMsg", "{\"content\":\"晚上好\"}");
        waitUntil(() -> visibleTexts(main).containsAll(Arrays.asList("小雨", "晚上好", "1")));
        imSend("100001", "100002", PRIVATE, "RC:TxtMsg", "{\"content\":\"在吗\"}");
        waitUntil(() -> visibleTexts(main).containsAll(Arrays.asList("小雨", "在吗", "2")));
        long sent = conversations().get(0).getSentTime();
        List<String> shown = visibleTexts(main);
        assertTrue(shown.contains(new SimpleDateFormat("HH:mm").format(sent)) || shown.contains(new SimpleDateFormat("MM-dd").format(sent)));

        tap(main, "小雨", false);
        Intent chat = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals("100001", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void theCallLogPagesTheServersRecordsTapOpensTheProfileLongPressTheDeleteScreen() {
        for (int i = 0; i < 11; i++) {
            server.store().addCallRecord("100002", "100001", "over", 3725);
        }
        server.store().addCallRecord("100001", "100004", "reject", 0);
        MainActivity main = openMessages("13800000001");

        tap(main, "通话", false);
        waitUntil(() -> visibleTexts(main).containsAll(Arrays.asList("老王", "已拒绝", "阿杰", "01:02:05")));
        RecyclerView log = (RecyclerView) main.findViewById(R.id.rcv_msg_log);
        // asked again while waiting: a scroll asked while a layout is pending can be dropped
        waitUntil(() -> {
            log.scrollToPosition(log.getAdapter().getItemCount() - 1);
            return log.getAdapter().getItemCount() == 12 + 1;
        });
        // Scrolled by distance: a scroll to a position asked while the new page's layout is pending can be dropped.
        waitUntil(() -> {
            log.scrollBy(0, 10_000);
            return visibleTexts(main).contains("没有更多数据");
        });

        waitUntil(() -> {
            log.scrollBy(0, -10_000);
            return visibleTexts(main).contains("老王");
        });
        tap(main, "老王", false);
        Intent profile = nextStarted(main);
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100004", profile.getStringExtra("customerId"));
        tap(main, "老王", true);
        assertEquals(DelCallActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void withoutCallsTheCallLogSaysSo() {
        MainActivity main = openMessages("13800000004");

        tap(main, "通话", false);
        waitUntil(() -> visibleTexts(main).contains("无记录..."));
    }

    @Test
    public void systemNoticesPageOpenWhatTheyNameAndClearAll() {
        MainActivity main = openMessages("13800000003");
        for (int i = 1; i <= 11; i++) {
            imSend("10000", "100003", SYSTEM, "msSystem", notice("通知" + i, "标题" + i, "{\"type\":\"1\",\"h5Link\":\"h5/n" + i + ".html\"}"));
        }
        imSend("10000", "100003", SYSTEM, "msSystem", notice("账单到了", "查看账单",
                "{\"type\":\"2\",\"androidClassName\":\"" + BillNoticeActivity.class.getName() + "\",\"androidParams\":{\"targetId\":\"10001\"}}"));
        waitUntil(() -> visibleTexts(main).containsAll(Arrays.asList("系统通知", "系统消息:账单到了", "12")));

        tap(main, "系统通知", false);
        Intent open = nextStarted(main);
        assertEquals("/conversation/system", open.getData().getPath());
        assertEquals("10000", open.getData().getQueryParameter("targetId"));
        // The chat screen (not in the build yet) hands the system account's conversation to its screen.
        Activity notices = start(new Intent(main, SystemNoticeActivity.class).putExtra("targetId", "10000"));
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rcv_list);
        waitUntil(() -> visibleTexts(notices).containsAll(Arrays.asList("系统通知", "清空", "查看账单")));
        tap(notices, "查看账单", false);
        Intent screen = nextStarted(notices);
        assertEquals(BillNoticeActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("10001", screen.getStringExtra("targetId"));

        list.scrollToPosition(0);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(notices, "标题1", false);
        Intent page = nextStarted(notices);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("h5/n1.html", page.getStringExtra("url"));

        tap(notices, "清空", false);
        // The last plain AlertDialog: this anchor's expired certification may come meanwhile (support library's).
        ((AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(visibleTexts(notices).contains("清空"));
        assertTrue(conversations().isEmpty());
    }

    @Test
    public void billNoticesListAndClearAll() {
        MainActivity main = openMessages("13800000004");
        imSend("10001", "100004", SYSTEM, "msSystem", notice("充值成功", "充值到账", "{\"type\":\"0\",\"content\":\"60金币已到账\"}"));
        waitUntil(() -> visibleTexts(main).contains("系统消息:充值成功"));

        tap(main, "系统消息:充值成功", false);
        assertEquals("10001", nextStarted(main).getData().getQueryParameter("targetId"));
        Activity bills = start(new Intent(main, BillNoticeActivity.class).putExtra("targetId", "10001"));
        assertTrue(visibleTexts(bills).containsAll(Arrays.asList("账单通知", "充值到账", "60金币已到账")));
        assertEquals(0, conversation(Conversation.ConversationType.SYSTEM, "10001").getUnreadMessageCount());

        tap(bills, "清空", false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(visibleTexts(bills).contains("充值到账"));
        assertTrue(conversations().isEmpty());
    }

    @Test
    public void aLivePushOpensTheAppsStartAndOtherPushesOpenNothing() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(PushMessageReceiver.MESSAGE_ARRIVED).putExtra("pushData", "live"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        app.sendBroadcast(new Intent(PushMessageReceiver.MESSAGE_ARRIVED).putExtra("pushData", "chat"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theAdminScreensSendPatchUpdateAndLogRequestsThatTheTargetsAppActsOn() {
        MainActivity main = openMessages("13800000001");
        // Both screens sit behind a key file that the chat screen checks; they open as it opens them.
        Activity patch = start(new Intent(main, PatchActivity.class).putExtra("customerId", "100001"));
        ((EditText) patch.findViewById(R.id.edit_url)).setText("http://127.0.0.1/patch/2.patch");
        patch.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> "发送IM 成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent patchService = nextService(PatchService.class, i -> i.getIntExtra("type", -1) == 0);
        assertEquals("http://127.0.0.1/patch/2.patch", patchService.getStringExtra("url"));

        ((EditText) patch.findViewById(R.id.edit_url)).setText("http://127.0.0.1/apk/flowerlive-2.2.2.apk");
        patch.findViewById(R.id.btn_send_apk).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.im_tx_update)) != null);

        ((EditText) patch.findViewById(R.id.edit_target_id)).setText("");
        patch.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入用户id", ShadowToast.getTextOfLatestToast());

        Activity logs = start(new Intent(main, VideoLogActivity.class).putExtra("customerId", "100001"));
        ((EditText) logs.findViewById(R.id.edit_target_id2)).setText("100002");
        ((EditText) logs.findViewById(R.id.edit_log_day)).setText("2");
        logs.findViewById(R.id.btn_send).performClick();
        Intent logService = nextService(VideoLogServer.class, i -> true);
        assertEquals("100002", logService.getStringExtra("targetId"));
        assertEquals(2, logService.getIntExtra("logDay", -1));
        assertEquals("100001", logService.getStringExtra("sendId"));
    }

    private MainActivity openMessages(String phone) {
        saveSession(phone, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) start(nextStarted(launchApp()));
        main.findViewById(R.id.tv_tab_message).performClick();
        waitUntil(() -> RongIMClient.getInstance().getToken() != null
                && RongIMClient.getInstance().getToken().equals(MsApplication.tokenIm)
                && RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return main;
    }

    private static String notice(String content, String title, String extra) {
        JsonObject shown = JsonParser.parseString(extra).getAsJsonObject();
        shown.addProperty("title", title);
        JsonObject message = new JsonObject();
        message.addProperty("content", content);
        message.addProperty("extra", shown.toString());
        return message.toString();
    }

    private static Conversation conversation(Conversation.ConversationType type, String targetId) {
        Conversation[] found = new Conversation[1];
        RongIMClient.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                found[0] = conversation;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    /**
     * The conversations that the messages tab lists.
     */
    private static List<Conversation> conversations() {
        List<Conversation> found = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                found.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    /**
     * The next service of that class that the app started and that matches, once it has started one.
     */
    private Intent nextService(Class<?> type, Predicate<Intent> matches) {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> found = new ArrayList<>();
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(type.getName()) && matches.test(i)) {
                    found.add(i);
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * Taps (or long-presses) the row or button that shows the text, as a finger would.
     */
    private static void tap(Activity activity, String text, boolean longPress) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text + " in " + visibleTexts(activity));
        }
        while (!(view.getParent() instanceof AdapterView || view.getParent() instanceof RecyclerView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        ViewParent parent = view.getParent();
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

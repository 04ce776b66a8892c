package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.db.UserBean;
import com.ms.flowerlive.service.UpdateService;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.activity.LoginActivity;
import com.ms.flowerlive.ui.setting.activity.AboutActivity;
import com.ms.flowerlive.ui.setting.activity.AccountSecurityActivity;
import com.ms.flowerlive.ui.setting.activity.BindPhoneNumActivity;
import com.ms.flowerlive.ui.setting.activity.ChangePhoneActivity;
import com.ms.flowerlive.ui.setting.activity.OneKeyStealthActivity;
import com.ms.flowerlive.ui.setting.activity.SecrecySettingActivity;
import com.ms.flowerlive.ui.setting.activity.VerificationPhoneActivity;
import com.ms.flowerlive.util.FileUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import flowerlive.backend.Store;
import flowerlive.backend.User;

/**
 * Settings and account: the switches, clearing, account security, phone binding, privacy,
 * about and update, logout; each from the app's start.
 */
public class SettingsTest extends AppTestBase {
    private static final int[] SWITCHES = {R.id.sbtn_msg_tip, R.id.sbtn_bill_notice, R.id.sbtn_pay_error,
            R.id.sbtn_beauty_sw, R.id.sbtn_emoji_search};

    @Test
    public void switchesAreSavedAndReadBack() {
        MainActivity main = openMain("13800000001");
        Activity settings = openSettings(main);
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            before[i] = checked(settings, SWITCHES[i]);
            click(settings, SWITCHES[i]);
        }

        SharedPreferences config = settings.getSharedPreferences("config", Context.MODE_PRIVATE);
        assertEquals(!before[0], config.getBoolean("isOpenDisturb", true));
        assertEquals(!before[1], RongIMClient.getInstance().getConversationNotificationStatus(
                Conversation.ConversationType.SYSTEM, "10001") == Conversation.ConversationNotificationStatus.NOTIFY);
        assertEquals(!before[2], config.getBoolean("isClosePayError", false));
        assertEquals(!before[3], config.getBoolean("faceU", true));
        assertEquals(!before[4], MsApplication.getPreferenceHelper().getBoolean("emoji_search", false));

        settings.finish();
        Activity again = open(main, R.id.iv_mine_setting);
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(!before[i], checked(again, SWITCHES[i]));
        }
    }

    @Test
    public void clearingCallsChatsAndCache() throws Exception {
        Store.CallRecord call;
        synchronized (server.store()) {
            call = server.store().addCallRecord("100002", "100001", "over", 30);
        }
        Activity settings = openSettings(openMain("13800000001"));
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "100002", "100002",
                new Message.ReceivedStatus(0), TextMessage.obtain("在吗"), System.currentTimeMillis(), null);
        assertFalse(conversations().isEmpty());
        File cached = new File(FileUtils.getCacheDirPath(), "image.cache");
        assertTrue(cached.createNewFile());

        click(settings, R.id.rl_clear_call);
        confirm("确定清理全部来电记录吗？");
        click(settings, R.id.rl_clear_chated);
        confirm("确定清理全部聊天记录吗？");
        click(settings, R.id.rl_clear_cache);
        confirm("确定清理缓存吗？");

        assertTrue(conversations().isEmpty());
        assertFalse(cached.exists());
        waitUntil(() -> call.deletedBy.contains("100001"));
        assertFalse(call.deletedBy.contains("100002"));
    }

    private static List<Conversation> conversations() {
        List<Conversation> list = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                list.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void accountSecurityShowsTheBoundAccountsAndBindsWeChat() {
        Activity security = open(openSettings(openMain("13800000001")), R.id.rl_account_safe);
        assertTrue(security instanceof AccountSecurityActivity);
        waitUntil(() -> "13800000001".equals(text(security, R.id.tv_mobile)));
        assertEquals("更换", text(security, R.id.tv_phone_bind));
        assertEquals("绑定", text(security, R.id.tv_bind_wechat));
        assertEquals("绑定", text(security, R.id.tv_bind_qq));

        click(security, R.id.tv_bind_wechat);

        waitUntil(() -> "更换".equals(text(security, R.id.tv_bind_wechat)));
        User me = server.store().user("100001");
        assertNotNull(me.bindings.get("2"));
        assertEquals(me.bindingNames.get("2"), text(security, R.id.tv_wechat_name));
        assertEquals("绑定", text(security, R.id.tv_bind_qq));
    }

    @Test
    public void aPhoneIsBoundWithItsCode() {
        MainActivity main = openMain("13800000004");
        server.store().user("100004").mobile = null;
        Activity security = open(openSettings(main), R.id.rl_account_safe);
        waitUntil(() -> security.findViewById(R.id.tv_phone_bind).hasOnClickListeners());
        assertEquals("绑定", text(security, R.id.tv_phone_bind));

        Activity bind = open(security, R.id.tv_phone_bind);
        assertTrue(bind instanceof BindPhoneNumActivity);
        type(bind, R.id.bind_edt_phone_num, "13900000044");
        type(bind, R.id.bind_edt_set_pwd, "654321");
        click(bind, R.id.bind_tv_get_code);
        waitUntil(() -> server.store().smsCode("13900000044", "binding") != null);
        type(bind, R.id.bind_edt_code, server.store().smsCode("13900000044", "binding"));
        click(bind, R.id.tv_bing_phone);

        waitUntil(bind::isFinishing);
        User me = server.store().user("100004");
        assertEquals("13900000044", me.mobile);
        assertEquals(md5("654321"), me.password);
        assertEquals("13900000044", MsApplication.userBean.phoneNum);
    }

    @Test
    public void theBoundPhoneIsChangedAfterThePasswordCheck() {
        Activity security = open(openSettings(openMain("13800000002")), R.id.rl_account_safe);
        waitUntil(() -> "更换".equals(text(security, R.id.tv_phone_bind)));
        Activity change = open(security, R.id.tv_phone_bind);
        assertTrue(change instanceof ChangePhoneActivity);
        assertEquals("138****0002", text(change, R.id.now_bind_phone_num));
        type(change, R.id.edt_pwd, "123456");

        Activity verify = open(change, R.id.tv_next);
        assertTrue(verify instanceof VerificationPhoneActivity);
        type(verify, R.id.edt_phone_num, "13900000022");
        click(verify, R.id.tv_get_code);
        waitUntil(() -> server.store().smsCode("13900000022", "binding") != null);
        type(verify, R.id.edt_code, server.store().smsCode("13900000022", "binding"));
        click(verify, R.id.tv_bing_phone);

        waitUntil(verify::isFinishing);
        assertEquals("13900000022", server.store().user("100002").mobile);
        assertEquals("13900000022", savedUser("100002").phoneNum);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Activity security = open(openSettings(openMain("13800000003")), R.id.rl_account_safe);
        waitUntil(() -> "更换".equals(text(security, R.id.tv_phone_bind)));
        Activity change = open(security, R.id.tv_phone_bind);
        type(change, R.id.edt_pwd, "1234567");

        click(change, R.id.tv_next);

        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(change).getNextStartedActivity());
        assertFalse(change.isFinishing());
    }

    @Test
    public void privacyAndStealthAreSavedOnTheServer() {
        Activity settings = openSettings(openMain("13800000001"));
        Activity secrecy = open(settings, R.id.rl_secrecy_setting);
        assertTrue(secrecy instanceof SecrecySettingActivity);
        assertTrue(visibleTexts(secrecy).contains("保密设置"));
        waitUntil(() -> secrecy.findViewById(R.id.sbtn_switch).isEnabled());
        assertFalse(checked(secrecy, R.id.sbtn_switch));
        click(secrecy, R.id.sbtn_switch);
        waitUntil(() -> server.store().user("100001").privateStatus == 1);

        Activity stealth = open(settings, R.id.rl_one_step_gone);
        assertTrue(stealth instanceof OneKeyStealthActivity);
        waitUntil(() -> stealth.findViewById(R.id.sbtn_switch).isEnabled());
        click(stealth, R.id.sbtn_switch);
        waitUntil(() -> server.store().user("100001").stealth == 1);
        MsApplication.getAppComponent().getHttpService().getCustomerHome("100001", "100002").blockingFirst();
        assertFalse(server.store().user("100002").visitors.containsKey("100001"));

        Activity again = open(settings, R.id.rl_secrecy_setting);
        waitUntil(() -> checked(again, R.id.sbtn_switch));
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreement() {
        Activity about = open(openSettings(openMain("13800000001")), R.id.rl_about_hk);
        assertTrue(about instanceof AboutActivity);
        assertTrue(visibleTexts(about).contains("版本V2.2.1"));

        click(about, R.id.tv_protocol);

        Intent web = nextStarted(about);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("user_agreement.html"));

        click(about, R.id.update_check);
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgress() {
        MainActivity main = openMain("13800000001");
        Activity about = open(openSettings(main), R.id.rl_about_hk);
        withNewerVersion(() -> downloadTheUpdate(about));
        assertNoInstallerStarted(main);
    }

    @Test
    public void theMainScreensUpdateStartsNoInstallerForAnUnsignedPackage() {
        withNewerVersion(() -> {
            MainActivity main = openMain("13800000001");
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            runDownload(main);
            waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNoInstallerStarted(main);
        });
    }

    private void withNewerVersion(Runnable run) {
        JsonObject upgrade = server.store().config("upgrade").getAsJsonObject();
        JsonObject current = upgrade.deepCopy();
        upgrade.addProperty("appver", "2.3.0");
        upgrade.addProperty("versionCode", 49);
        upgrade.addProperty("updateLog", "修复已知问题");
        try {
            run.run();
        } finally {
            server.store().seed.getAsJsonObject("config").add("upgrade", current);
        }
    }

    /** Runs the download service that the screen has started. */
    private static void runDownload(Activity from) {
        Intent download = shadowOf(from).getNextStartedService();
        while (!UpdateService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(from).getNextStartedService();
        }
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
    }

    private static void assertNoInstallerStarted(Activity from) {
        for (Intent started = shadowOf(from).getNextStartedActivity(); started != null; started = shadowOf(from).getNextStartedActivity()) {
            assertFalse(started.toString(), "application/vnd.android.package-archive".equals(started.getType()));
        }
    }

    private void downloadTheUpdate(Activity about) {

        click(about, R.id.update_check);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("更新内容：\n修复已知问题", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.tv_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        runDownload(about);
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.pg_dialog);
        waitUntil(() -> progress.getProgress() == 100);
        // The stand-in's package isn't signed as the app: it is refused and deleted.
        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutRemovesTheSavedUserAndShowsLogin() {
        MainActivity main = openMain("13800000001");
        Activity settings = openSettings(main);

        click(settings, R.id.tv_logout);

        assertTrue(settings.isFinishing());
        assertNull(savedUser("100001"));
        assertEquals(LOGIN_ACTIVITY, nextStarted(main).getComponent().getClassName());
        assertEquals(LOGIN_ACTIVITY, nextStarted(launchApp()).getComponent().getClassName());
    }

    private static final String LOGIN_ACTIVITY = LoginActivity.class.getName();

    /** The mine tab's settings entry. */
    private Activity openSettings(MainActivity main) {
        click(main, R.id.tv_tab_mine);
        waitUntil(() -> main.findViewById(R.id.iv_mine_setting) != null);
        return open(main, R.id.iv_mine_setting);
    }

    /** Clicks the view and starts the screen it opens. */
    private Activity open(Activity from, int id) {
        click(from, id);
        return start(nextStarted(from));
    }

    private static UserBean savedUser(String customerId) {
        for (UserBean user : GreenDaoManager.getInstance().getUserList()) {
            if (customerId.equals(user.customerId)) {
                return user;
            }
        }
        return null;
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.service.MarkNameServer;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.activity.CompleteInfoActivity;
import com.ms.flowerlive.ui.mine.activity.ForgetPwdActivity;
import com.ms.flowerlive.ui.mine.activity.LoginActivity;
import com.ms.flowerlive.ui.mine.activity.LoginPhoneActivity;
import com.ms.flowerlive.ui.mine.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import flowerlive.backend.User;

/**
 * Sign-in from the app's start: phone login, register, forgotten password, complete profile,
 * third-party login, the banned account's appeal and the user agreement.
 */
public class SignInTest extends AppTestBase {

    @Test
    public void phoneLoginOpensMainSyncsRemarksAndTheNextStartGoesStraightToMain() {
        server.store().user("100001").remarks.put("100002", "阿杰哥");
        Activity phone = openPhoneLogin();

        Activity main = login(phone, "13800000001", "123456");

        assertEquals("100001", MsApplication.customerId);
        assertNull(GreenDaoManager.getInstance().getUserList().get(0).pwd);
        assertTrue(phone.isFinishing());
        Intent sync;
        do {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!MarkNameServer.class.getName().equals(sync.getComponent().getClassName()));
        Robolectric.buildService(MarkNameServer.class, sync).create().startCommand(0, 1);
        waitUntil(() -> GreenDaoManager.getInstance().getMarkName("100002") != null);
        assertEquals("阿杰哥", GreenDaoManager.getInstance().getMarkName("100002").remark);

        main.finish();
        MsApplication.updateUser(null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what Main started before, as the launcher's new task would not see it
        }
        Activity welcome = launchApp();
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertEquals("100001", MsApplication.customerId);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        Activity phone = openPhoneLogin();
        type(phone, R.id.login_edt_num, "13800000001");
        type(phone, R.id.login_edt_pwd, "654321");

        click(phone, R.id.tv_login_phone);

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("账号或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertFalse(phone.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeLeadsToCompleteProfile() {
        Activity register = openRegister();
        type(register, R.id.register_edt_phone_num, "13900000011");
        type(register, R.id.register_edt_set_pwd, "abc123");

        click(register, R.id.register_tv_get_code);
        waitUntil(() -> visibleTexts(register).contains("60S"));
        assertFalse(register.findViewById(R.id.register_tv_get_code).isEnabled());
        type(register, R.id.register_edt_code, server.store().smsCode("13900000011", "reg"));
        click(register, R.id.register_tv_register);

        Activity complete = open(nextStarted(register), CompleteInfoActivity.class);
        User account = server.store().userByMobile("13900000011");
        assertEquals(md5("abc123"), account.password);
        assertEquals(account.customerId, MsApplication.customerId);
        assertTrue(register.isFinishing());
        type(complete, R.id.edt_nickname, "新朋友");
        click(complete, R.id.tv_female);
        click(complete, R.id.tv_submit);
        assertEquals(MainActivity.class.getName(), nextStarted(complete).getComponent().getClassName());
        assertNull(GreenDaoManager.getInstance().getUserList().get(0).pwd);
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        Activity register = openRegister();
        type(register, R.id.register_edt_phone_num, "13900000012");
        type(register, R.id.register_edt_set_pwd, "abc123");
        click(register, R.id.register_tv_get_code);
        waitUntil(() -> server.store().smsCode("13900000012", "reg") != null);
        String wrong = server.store().smsCode("13900000012", "reg").equals("111111") ? "222222" : "111111";

        type(register, R.id.register_edt_code, wrong);
        click(register, R.id.register_tv_register);

        waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().userByMobile("13900000012"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() {
        Activity phone = openPhoneLogin();
        click(phone, R.id.tv_forget_pwd);
        Activity forget = open(nextStarted(phone), ForgetPwdActivity.class);
        type(forget, R.id.edt_phone_num, "13800000004");
        click(forget, R.id.tv_get_code);
        waitUntil(() -> server.store().smsCode("13800000004", "rstpwd") != null);
        type(forget, R.id.edt_code, server.store().smsCode("13800000004", "rstpwd"));
        type(forget, R.id.edt_set_pwd, "newpass1");
        type(forget, R.id.edt_ensure_pwd, "newpass1");

        click(forget, R.id.tv_submit);

        waitUntil(forget::isFinishing);
        assertEquals(md5("newpass1"), server.store().user("100004").password);
        login(phone, "13800000004", "newpass1");
        assertEquals("100004", MsApplication.customerId);
    }

    @Test
    public void aPasswordChangedAfterItsConfirmationIsNotSent() {
        Activity phone = openPhoneLogin();
        click(phone, R.id.tv_forget_pwd);
        Activity forget = open(nextStarted(phone), ForgetPwdActivity.class);
        type(forget, R.id.edt_phone_num, "13800000004");
        type(forget, R.id.edt_code, "1234");
        type(forget, R.id.edt_set_pwd, "newpass1");
        type(forget, R.id.edt_ensure_pwd, "newpass1");
        type(forget, R.id.edt_set_pwd, "newpass2");

        click(forget, R.id.tv_submit);

        assertEquals(forget.getString(R.string.pwd_not_equals), ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void aNewThirdPartyAccountCompletesItsProfileThenOpensMain() {
        Activity login = openLogin();
        click(login, R.id.btn_login_qq);
        Activity complete = open(nextStarted(login), CompleteInfoActivity.class);
        assertTrue(((EditText) complete.findViewById(R.id.edt_nickname)).getText().toString().startsWith("QQ用户"));
        assertTrue(complete.findViewById(R.id.tv_male).isSelected());

        type(complete, R.id.edt_nickname, "新朋友");
        click(complete, R.id.tv_female);
        click(complete, R.id.tv_submit);

        assertEquals(MainActivity.class.getName(), nextStarted(complete).getComponent().getClassName());
        User account = server.store().user(MsApplication.customerId);
        assertEquals("新朋友", account.nickName);
        assertEquals("0", account.sex);
        assertEquals(MsApplication.customerId, GreenDaoManager.getInstance().getUserList().get(0).customerId);
        assertTrue(login.isFinishing());
    }

    @Test
    public void thirdPartyLoginCanBeTriedAgainAfterBackingOutOfCompleteProfile() {
        Activity login = openLogin();
        click(login, R.id.btn_login_qq);
        assertEquals(CompleteInfoActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        click(login, R.id.btn_login_qq);

        assertEquals(CompleteInfoActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aBoundWechatAccountLogsInToMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_socialize", 0).edit()
                .putString("installation_id", "abcdef123456").commit();
        server.store().user("100002").bindings.put("2", "weixin_abcdef123456");
        Activity login = openLogin();

        click(login, R.id.login_wechat);

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("100002", MsApplication.customerId);
    }

    @Test
    public void aBannedAccountCanAppeal() {
        Activity phone = openPhoneLogin();
        type(phone, R.id.login_edt_num, "13800000005");
        type(phone, R.id.login_edt_pwd, "123456");
        click(phone, R.id.tv_login_phone);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号因违规已被封禁", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> "申诉已提交，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100005", server.store().complaints.get(0).get("customerId").getAsString());
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void theAgreementLinkOpensItsPage() {
        Activity login = openLogin();

        click(login, R.id.tv_login_protocol);

        Activity page = open(nextStarted(login), WebViewActivity.class);
        assertTrue(visibleTexts(page).contains("用户协议"));
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_layout)).getChildAt(1);
        assertEquals("https://www.app-site.example/h5/app/user_agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    private Activity openLogin() {
        return open(nextStarted(launchApp()), LoginActivity.class);
    }

    private Activity openPhoneLogin() {
        Activity login = openLogin();
        click(login, R.id.tv_login_phone);
        return open(nextStarted(login), LoginPhoneActivity.class);
    }

    private Activity openRegister() {
        Activity phone = openPhoneLogin();
        click(phone, R.id.tv_right);
        return open(nextStarted(phone), RegisterActivity.class);
    }

    private Activity login(Activity phone, String mobile, String password) {
        type(phone, R.id.login_edt_num, mobile);
        type(phone, R.id.login_edt_pwd, password);
        click(phone, R.id.tv_login_phone);
        return open(nextStarted(phone), MainActivity.class);
    }

    private Activity open(Intent intent, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(intent);
    }
}

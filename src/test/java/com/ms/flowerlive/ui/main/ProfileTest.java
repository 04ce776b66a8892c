package com.ms.flowerlive.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.flowerlive.AppTestBase;
import com.ms.flowerlive.R;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.ui.main.activity.CustomerInfoActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import flowerlive.backend.Store;

/**
 * A user's profile, opened as the home list opens it, and what is done from it.
 */
public class ProfileTest extends AppTestBase {

    @Before
    public void freshServer() {
        server.stop();
        startServer();
    }

    @Test
    public void profileShowsTheServersData() throws Exception {
        callAs("100003", "video/v2/sendGift?gainCustomerId=100001&giftId=1");
        callAs("100003", "video/v2/sendGift?gainCustomerId=100001&giftId=38");
        store().addCallRecord("100002", "100001", "over", 60);
        store().addCallRecord("100003", "100001", "reject", 0);
        CustomerInfoActivity profile = openProfile(signIn("13800000002"), "100001");

        assertTrue(visibleTexts(profile).containsAll(Arrays.asList("小雨", "100001", "所在地：深圳", "模特",
                "20花瓣/分钟", "已关注", "爱笑的女孩运气不会太差", "聊天", "唱歌", "收到的礼物(2)", "她的守护(1)",
                "她的动态(2)", "接通率50%")));
        assertEquals(2, items(profile, R.id.rv_trend));
        assertEquals(4, ((ViewPager) ((ViewGroup) profile.findViewById(R.id.customer_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, items(profile, R.id.rv_rec_gift));
        assertEquals(1, items(profile, R.id.rv_guardian));
        assertEquals(1, items(profile, R.id.rv_visited));
        assertTrue(store().user("100001").visitors.containsKey("100002"));
    }

    @Test
    public void followAndUnfollow() {
        CustomerInfoActivity profile = openProfile(signIn("13800000002"), "100004");
        assertTrue(visibleTexts(profile).contains("关注"));

        profile.findViewById(R.id.ll_relation_container).performClick();
        waitUntil(() -> visibleTexts(profile).contains("已关注"));
        assertTrue(store().user("100002").follows.contains("100004"));
        assertTrue(store().user("100004").fans.contains("100002"));

        profile.findViewById(R.id.ll_relation_container).performClick();
        waitUntil(() -> visibleTexts(profile).contains("关注"));
        assertFalse(store().user("100002").follows.contains("100004"));
        assertFalse(store().user("100004").fans.contains("100002"));
    }

    @Test
    public void blockClosesTheProfileAndUnblockLiftsIt() {
        Activity main = signIn("13800000002");
        CustomerInfoActivity profile = openProfile(main, "100004");
        menu(profile, "拉黑");
        waitUntil(profile::isFinishing);
        assertTrue(store().user("100002").blacklist.contains("100004"));

        CustomerInfoActivity again = openProfile(main, "100004");
        assertFalse(again.findViewById(R.id.ll_relation_container).isShown());
        menu(again, "取消拉黑");
        waitUntil(() -> again.findViewById(R.id.ll_relation_container).isShown());
        assertFalse(store().user("100002").blacklist.contains("100004"));
    }

    @Test
    public void remarkShowsInsteadOfTheNicknameInTheGuardianList() throws Exception {
        callAs("100001", "video/v2/sendGift?gainCustomerId=100003&giftId=38");
        Activity main = signIn("13800000002");

        CustomerInfoActivity profile = openProfile(main, "100001");
        editRemark(profile, "雨雨");
        assertEquals("雨雨", store().user("100002").remarks.get("100001"));
        assertTrue(visibleTexts(profile).contains("雨雨"));
        assertTrue(guardiansOf(main, "100003").contains("雨雨"));

        editRemark(profile, "");
        assertNull(store().user("100002").remarks.get("100001"));
        assertTrue(guardiansOf(main, "100003").contains("小雨"));
    }

    @Test
    public void reportReachesTheServer() {
        CustomerInfoActivity profile = openProfile(signIn("13800000002"), "100004");
        menu(profile, "举报");
        Activity report = start(nextStarted(profile));
        waitUntil(() -> visibleTexts(report).contains("广告诈骗"));

        clickText(report.getWindow().getDecorView(), "广告诈骗");
        report.findViewById(R.id.tv_right).performClick();
        waitUntil(report::isFinishing);
        assertEquals(1, store().complaints.size());
        assertEquals("100004", store().complaints.get(0).get("customerId").getAsString());
        assertEquals("100002", store().complaints.get(0).get("from").getAsString());
        assertEquals("广告诈骗", store().complaints.get(0).get("describes").getAsString());
    }

    @Test
    public void shareOpensTheServersShareUrl() {
        CustomerInfoActivity profile = openProfile(signIn("13800000002"), "100001");
        menu(profile, "分享");
        String url = "http://127.0.0.1:" + server.port() + "/h5/customer.html?customerId=100001&shareCode=100002";
        waitUntil(() -> ShareAction.lastWeb() != null && url.equals(ShareAction.lastWeb().toUrl()));
    }

    @Test
    public void sendingAGiftMovesTheCoins() {
        CustomerInfoActivity profile = openProfile(signIn("13800000002"), "100001");
        // Without gifts in the local store the shop loads them from the server.
        GreenDaoManager.getInstance().saveGiftList(new ArrayList<>());
        Activity shop = sendGift(profile, "么么哒");

        waitUntil(() -> store().user("100002").rechargeBal == 490);
        assertEquals(870.5, store().user("100001").gainsBal, 0.001);
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shop.isFinishing());
    }

    @Test
    public void tooFewCoinsOffersRecharge() {
        CustomerInfoActivity profile = openProfile(signIn("13800000004"), "100002");
        Activity shop = sendGift(profile, "么么哒");

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog()).contains("去充值"));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).contains("余额不足，请先充值"));
        clickInDialog("去充值");
        assertEquals("com.ms.flowerlive.ui.order.activity.RechargeActivity", nextStarted(shop).getComponent().getClassName());
        assertEquals(0, store().user("100004").rechargeBal, 0);
        assertEquals(500, store().user("100002").rechargeBal, 0);
    }

    @Test
    public void receivedAndSentGifts() throws Exception {
        callAs("100002", "video/v2/sendGift?gainCustomerId=100001&giftId=2");
        callAs("100002", "video/v2/sendGift?gainCustomerId=100001&giftId=2");
        callAs("100002", "video/v2/sendGift?gainCustomerId=100001&giftId=1");
        callAs("100001", "video/v2/sendGift?gainCustomerId=100003&giftId=3");
        CustomerInfoActivity profile = openProfile(signIn("13800000002"), "100001");

        profile.findViewById(R.id.fl_gift).performClick();
        Activity received = start(nextStarted(profile));
        waitUntil(() -> visibleTexts(received).containsAll(Arrays.asList("么么哒", "X 2", "玫瑰", "X 1")));

        profile.findViewById(R.id.fl_send_gift).performClick();
        Activity sent = start(nextStarted(profile));
        waitUntil(() -> visibleTexts(sent).containsAll(Arrays.asList("送出礼物", "棒棒糖", "X 1")));
        assertFalse(visibleTexts(sent).contains("么么哒"));
        callAs("100001", "customer/v2/customerSetting?onoff=1&type=private");
        CustomerInfoActivity hidden = openProfile(signIn("13800000002"), "100001");
        assertTrue(visibleTexts(hidden).contains("她关闭了送礼记录"));
        assertFalse(hidden.findViewById(R.id.rv_send_gift).isShown());
    }

    @Test
    public void buyingAGuardianPutsTheBuyerInTheList() {
        CustomerInfoActivity profile = openProfile(signIn("13800000002"), "100001");
        profile.findViewById(R.id.fl_guardian).performClick();
        Activity guardians = start(nextStarted(profile));
        waitUntil(() -> visibleTexts(guardians).contains("她的守护"));
        assertFalse(visibleTexts(guardians).contains("阿杰"));

        guardians.findViewById(R.id.btn_guardian).performClick();
        clickInDialog("确定");
        waitUntil(() -> visibleTexts(guardians).contains("阿杰"));
        assertEquals(434, store().user("100002").rechargeBal, 0);
        assertEquals("她的守护(1)", ((TextView) profile.findViewById(R.id.tv_guardian)).getText().toString());
    }

    @Test
    public void visitorsOfAProfile() {
        CustomerInfoActivity profile = openProfile(signIn("13800000002"), "100001");
        profile.findViewById(R.id.fl_visited).performClick();
        Activity visitors = start(nextStarted(profile));
        waitUntil(() -> visibleTexts(visitors).containsAll(Arrays.asList("小雨的访客", "阿杰")));
        assertTrue(visibleTexts(visitors).stream().anyMatch(t -> t.matches("\\d\\d/\\d\\d \\d\\d:\\d\\d")));
    }

    @Test
    public void videoCallAsksForCameraAndMicrophoneAndShowsTheWayToSettingsWhenRefused() {
        store().openSession(store().user("100001"));
        Activity main = signIn("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CustomerInfoActivity profile = openProfile(main, "100001");
        assertTrue(visibleTexts(profile).contains("视频聊天"));

        profile.findViewById(R.id.ll_chat_video).performClick();
        String[] asked = nextStarted(profile).getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), Arrays.asList(asked));

        Fragment asking = profile.getFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitUntil(() -> visibleTexts(ShadowDialog.getLatestDialog()).contains("设置"));
        assertEquals("权限获取失败!", ShadowToast.getTextOfLatestToast());
    }

    private static Store store() {
        return server.store();
    }

    /**
     * Signs in through the saved session and the start screens, the permissions the start asks
     * for granted; the start-up has cached the gifts.
     */
    private Activity signIn(String phone) {
        saveSession(phone, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = start(nextStarted(launchApp()));
        waitUntil(() -> !GreenDaoManager.getInstance().getGiftList().isEmpty());
        return main;
    }

    private CustomerInfoActivity openProfile(Activity from, String customerId) {
        CustomerInfoActivity.start(from, customerId, false);
        CustomerInfoActivity profile = (CustomerInfoActivity) start(nextStarted(from));
        waitUntil(() -> visibleTexts(profile).contains(customerId));
        return profile;
    }

    private void menu(CustomerInfoActivity profile, String item) {
        profile.findViewById(R.id.iv_right_more).performClick();
        clickInDialog(item);
    }

    /** Clicks the text in the dialog shown last, once it shows it. */
    private void clickInDialog(String text) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private void editRemark(CustomerInfoActivity profile, String remark) {
        menu(profile, "编辑备注");
        Intent asked = nextStarted(profile);
        Activity mark = start(asked);
        ((EditText) mark.findViewById(R.id.nick_name_edt)).setText(remark);
        mark.findViewById(R.id.tv_right).performClick();
        waitUntil(mark::isFinishing);
        shadowOf(profile).receiveResult(asked, shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
    }

    private java.util.List<String> guardiansOf(Activity main, String customerId) {
        CustomerInfoActivity profile = openProfile(main, customerId);
        profile.findViewById(R.id.fl_guardian).performClick();
        Activity guardians = start(nextStarted(profile));
        waitUntil(() -> items(guardians, R.id.guard_recycler) > 0);
        return visibleTexts(guardians);
    }

    private Activity sendGift(CustomerInfoActivity profile, String gift) {
        profile.findViewById(R.id.ll_send_gift).performClick();
        Activity shop = start(nextStarted(profile));
        waitUntil(() -> visibleTexts(shop).contains(gift));
        clickText(shop.getWindow().getDecorView(), gift);
        clickInDialog("赠送");
        return shop;
    }

    private static int items(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static java.util.List<String> visibleTexts(Dialog dialog) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, java.util.List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the view that shows the text, or the nearest of its parents that takes clicks. */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("no view shows " + text, view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}

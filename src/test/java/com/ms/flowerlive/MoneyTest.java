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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.activity.NotesToCoinsActivity;
import com.ms.flowerlive.ui.mine.activity.VipActivity;
import com.ms.flowerlive.ui.order.activity.CashAlipayAccountActivity;
import com.ms.flowerlive.ui.order.activity.CashAlipayActivity;
import com.ms.flowerlive.ui.order.activity.CashBankCardActivity;
import com.ms.flowerlive.ui.order.activity.CashSuccessActivity;
import com.ms.flowerlive.ui.order.activity.OrderDetailActivity;
import com.ms.flowerlive.ui.order.activity.RechargeActivity;
import com.ms.flowerlive.ui.order.activity.RechargeH5Activity;
import com.ms.flowerlive.util.AppUtils2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import flowerlive.backend.User;

/**
 * Money and VIP from the app's start: bills, recharge (the payment stand-in answers unpaid unless
 * a test pays), web recharge, withdrawals to Alipay and to a bank card, VIP, notes to coins.
 */
public class MoneyTest extends AppTestBase {

    @Test
    public void billsShowEveryTypeAsATabAndPageThroughTheServersBills() {
        User me = newUser("13900001601", 800, 0);
        server.store().bill(me, 3, 300, 800, "充值300花瓣");
        for (int i = 1; i <= 12; i++) {
            server.store().bill(me, 2, -1, 800 - i, "礼物" + i);
        }
        Activity bills = open(signIn(me), OrderDetailActivity.class);
        waitUntil(() -> visibleTexts(bills).contains("礼物12"));
        long settled = System.currentTimeMillis() + 700; // the screen selects its start tab after 500 ms
        waitUntil(() -> System.currentTimeMillis() > settled);
        for (String tab : new String[]{"全部", "视频", "礼物", "充值", "提现", "私信", "推荐提成", "语音动态", "小纸条兑换", "群发", "悬赏", "隐藏足迹", "VIP"}) {
            assertTrue(tab, visibleTexts(bills).contains(tab));
        }

        clickText(bills, "充值");
        waitUntil(() -> rows(bills) == 1);
        assertTrue(visibleTexts(bills).contains("充值300花瓣"));
        clickText(bills, "礼物");
        waitUntil(() -> rows(bills) == 10);
        RecyclerView gifts = shownList(bills);
        gifts.scrollToPosition(gifts.getAdapter().getItemCount() - 1);
        waitUntil(() -> rows(bills) == 12);
        gifts.scrollToPosition(11);
        waitUntil(() -> visibleTexts(bills).contains("礼物1"));
    }

    @Test
    public void aGiftSentShowsInTheGiftTab() throws Exception {
        User me = newUser("13900001613", 800, 0);
        callAs(me.customerId, "video/v2/sendGift?gainCustomerId=100001&giftId=4");
        Activity bills = open(signIn(me), OrderDetailActivity.class);
        waitUntil(() -> visibleTexts(bills).contains("礼物香水"));
        long settled = System.currentTimeMillis() + 700; // the screen selects its start tab after 500 ms
        waitUntil(() -> System.currentTimeMillis() > settled);

        clickText(bills, "礼物");
        waitUntil(() -> rows(bills) == 1);
        assertTrue(visibleTexts(bills).contains("礼物香水"));
    }

    @Test
    public void rechargeListsTheChannelsCommoditiesAndThePaymentStandInLeavesItUnpaid() {
        User me = newUser("13900001602", 500, 0);
        MainActivity main = signIn(me);
        AppUtils2.openRecharge(main);
        Activity recharge = next(RechargeActivity.class);
        waitUntil(() -> visibleTexts(recharge).contains("300花瓣"));
        assertTrue(visibleTexts(recharge).contains("60花瓣"));
        assertFalse(visibleTexts(recharge).contains("980花瓣"));

        ((RecyclerView) recharge.findViewById(R.id.rcv_recharge)).getChildAt(1).performClick();

        waitUntil(() -> "支付失败,错误码为:6001".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        assertEquals(500, me.rechargeBal, 0);
        JsonObject order = server.store().orders.values().stream()
                .filter(o -> me.customerId.equals(o.get("customerId").getAsString())).findFirst().get();
        assertFalse(order.get("paid").getAsBoolean());

        click(recharge, R.id.layout_wxpay);
        waitUntil(() -> visibleTexts(recharge).contains("980花瓣"));
        assertFalse(visibleTexts(recharge).contains("60花瓣"));
        ((RecyclerView) recharge.findViewById(R.id.rcv_recharge)).getChildAt(0).performClick();
        waitUntil(() -> "支付失败,错误码为:-1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, me.rechargeBal, 0);
    }

    /** The Alipay app as it answers when the user pays: the provider tells the server, then the app. */
    @Implements(PayTask.class)
    public static class PayingAlipay {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            String orderNo = orderInfo.substring("out_trade_no=".length(), orderInfo.indexOf('&'));
            synchronized (server.store()) {
                server.store().orders.get(orderNo).addProperty("paid", true);
            }
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + orderNo + "\"}}");
            return result;
        }
    }

    @Test
    @Config(shadows = PayingAlipay.class)
    public void aPaidRechargeIsConfirmedByTheServerAndCreditsTheCoins() {
        User me = newUser("13900001603", 500, 0);
        MainActivity main = signIn(me);
        AppUtils2.openRecharge(main);
        Activity recharge = next(RechargeActivity.class);
        waitUntil(() -> visibleTexts(recharge).contains("300花瓣"));

        ((RecyclerView) recharge.findViewById(R.id.rcv_recharge)).getChildAt(1).performClick();

        waitUntil(recharge::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(500 + 300 + 30, me.rechargeBal, 0);
        JsonObject bill = server.store().bills.get(server.store().bills.size() - 1);
        assertEquals(3, bill.get("billType").getAsInt());
    }

    @Test
    public void webRechargeLoadsThePayPageWithTheAccessValues() throws Exception {
        User me = newUser("13900001604", 0, 0);
        Activity page = open(signIn(me), RechargeH5Activity.class);
        ViewGroup layout = (ViewGroup) page.findViewById(R.id.ll_layout);
        waitUntil(() -> layout.getChildCount() > 1);
        WebView web = (WebView) ((ViewGroup) layout.getChildAt(1)).getChildAt(0);

        assertEquals("http://127.0.0.1:" + server.port() + "/h5/pay.html?x-access-id=" + me.customerId + "&x-access-token="
                + MsApplication.token + "&x-ua=android&x-channel=" + MsApplication.appChannel + "&x-version-code=48",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(200, status(shadowOf(web).getLastLoadedUrl()));
        assertTrue(visibleTexts(page).contains("联系客服"));
    }

    @Test
    public void anAlipayAccountIsBoundThenAnAmountWithinTheEarningsIsWithdrawn() {
        User me = newUser("13900001605", 0, 860.5);
        MainActivity main = signIn(me);
        main.startActivity(new Intent(main, CashAlipayActivity.class));
        ActivityController<CashAlipayActivity> controller = Robolectric.buildActivity(CashAlipayActivity.class, started(CashAlipayActivity.class)).setup();
        CashAlipayActivity cash = controller.get();
        waitUntil(() -> visibleTexts(cash).contains("860.50"));
        click(cash, R.id.layout_add_account);
        Activity account = next(CashAlipayAccountActivity.class);
        type(account, R.id.edt_alipay_name, "张三");
        type(account, R.id.edt_alipay_account, "zhangsan@example.com");
        click(account, R.id.btn_complete);
        waitUntil(account::isFinishing);

        controller.pause().stop().start().resume();
        waitUntil(() -> visibleTexts(cash).contains("张三 (zhangsan@example.com)"));
        type(cash, R.id.cash_edt, "100");
        click(cash, R.id.btn_apply_cash);

        assertTrue(visibleTexts(next(CashSuccessActivity.class)).contains("支付宝 zhangsan@example.com"));
        assertEquals(760.5, me.gainsBal, 0.001);
    }

    @Test
    public void anAccountNameThatIsNotChineseIsQueriedAndNotBound() {
        User me = newUser("13900001606", 0, 860.5);
        Activity account = open(signIn(me), CashAlipayAccountActivity.class);
        type(account, R.id.edt_alipay_name, "Zhang San");
        type(account, R.id.edt_alipay_account, "zhangsan@example.com");

        click(account, R.id.btn_complete);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你输入的姓名可能不正确请检查", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(me.cashAccounts.isEmpty());
        assertFalse(account.isFinishing());
    }

    @Test
    public void earningsAreRoundedHalfUpToCents() {
        User me = newUser("13900001615", 0, 2.675);
        Activity cash = open(signIn(me), CashAlipayActivity.class);
        waitUntil(() -> visibleTexts(cash).contains("2.68"));
        assertFalse(visibleTexts(cash).contains("2.67"));
    }

    @Test
    public void moreThanTheEarningsIsRefused() {
        User me = newUser("13900001607", 0, 860.5);
        Activity cash = open(signIn(me), CashAlipayActivity.class);
        waitUntil(() -> visibleTexts(cash).contains("860.50"));
        type(cash, R.id.cash_edt, "1000");

        click(cash, R.id.btn_apply_cash);

        assertEquals("超过提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(startedNext(CashSuccessActivity.class));
        assertEquals(860.5, me.gainsBal, 0.001);
    }

    @Test
    public void anAmountThatIsNoNumberIsAskedForAgain() {
        User me = newUser("13900001614", 0, 860.5);
        Activity cash = open(signIn(me), CashAlipayActivity.class);
        waitUntil(() -> visibleTexts(cash).contains("860.50"));
        type(cash, R.id.cash_edt, ".");

        click(cash, R.id.btn_apply_cash);

        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(860.5, me.gainsBal, 0.001);
    }

    @Test
    public void aBankCardIsBoundAndPaid() {
        User me = newUser("13900001608", 0, 860.5);
        Activity cash = open(signIn(me), CashAlipayActivity.class);
        click(cash, R.id.tv_right);
        Activity card = next(CashBankCardActivity.class);
        assertTrue(cash.isFinishing());
        waitUntil(() -> visibleTexts(card).contains("招商银行") && visibleTexts(card).contains("860.50"));
        clickText(card, "招商银行");
        type(card, R.id.edt_card_name, "张三");
        type(card, R.id.edt_card_no, "6225880212345678");
        type(card, R.id.cash_edt, "60");

        click(card, R.id.btn_apply_cash);

        Activity done = next(CashSuccessActivity.class);
        assertTrue(visibleTexts(done).contains("招商银行 6225880212345678"));
        assertEquals("CMB", me.cashAccounts.get(0).get("bankCode").getAsString());
        assertEquals(800.5, me.gainsBal, 0.001);
    }

    @Test
    public void aVipProductIsBoughtWithCoins() {
        User me = newUser("13900001609", 100, 860.5);
        Activity vip = open(signIn(me), VipActivity.class);
        assertEquals("开通会员", ((TextView) vip.findViewById(R.id.tv_tobe_vip)).getText().toString());

        chooseFirstVipProduct(vip);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否愿意消耗300花瓣开通白银VIP权益", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("续费会员", ((TextView) vip.findViewById(R.id.tv_tobe_vip)).getText().toString());
        assertEquals("1", me.vipStatus);
        assertEquals(0, me.rechargeBal, 0);
        assertEquals(660.5, me.gainsBal, 0.001);
    }

    @Test
    public void tooFewCoinsForVipOffersRecharge() {
        User me = newUser("13900001610", 0, 0);
        Activity vip = open(signIn(me), VipActivity.class);
        chooseFirstVipProduct(vip);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "花瓣不足，请先充值".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        next(RechargeActivity.class);
        assertEquals("0", me.vipStatus);
    }

    @Test
    public void notesAreExchangedForCoins() {
        User me = newUser("13900001611", 0, 860.5);
        me.notes = 5000;
        Activity notes = openNotes(me);
        waitUntil(() -> visibleTexts(notes).contains("1张小纸条兑换1花瓣\n仅认证聊主可以兑换\n"));

        click(notes, R.id.fl_exchange_3k);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定用3000小纸条兑换3000花瓣吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(notes::isFinishing);
        assertEquals("提交成功,请耐心等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, me.notes);
        assertEquals(3860.5, me.gainsBal, 0.001);
    }

    @Test
    public void tooFewNotesAreRefused() {
        User me = newUser("13900001612", 0, 0);
        me.notes = 3;
        Activity notes = openNotes(me);

        click(notes, R.id.fl_exchange_3k);

        assertEquals("可兑换小纸条不足3000", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, me.notes);
    }

    /** Opens the exchange with the notes count the Mine tab read from the account. */
    private Activity openNotes(User me) {
        MainActivity main = signIn(me);
        main.startActivity(new Intent(main, NotesToCoinsActivity.class).putExtra("noteCnt", me.notes));
        return next(NotesToCoinsActivity.class);
    }

    private void chooseFirstVipProduct(Activity vip) {
        click(vip, R.id.tv_tobe_vip);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView products = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_vip);
        waitUntil(() -> products.getChildCount() > 0);
        assertEquals("1个月白银", ((TextView) products.getChildAt(0).findViewById(R.id.vip_name)).getText().toString());
        products.getChildAt(0).performClick();
    }

    /** A certified account with these balances. */
    private static User newUser(String mobile, double rechargeBal, double gainsBal) {
        User u = server.store().createUser();
        u.mobile = mobile;
        u.password = md5("123456");
        u.nickName = "钱包" + mobile.substring(7);
        u.sex = "0";
        u.certification = "1";
        u.rechargeBal = rechargeBal;
        u.gainsBal = gainsBal;
        return u;
    }

    /** Signs in as the login screens do and starts the app, which opens the main screen. */
    private MainActivity signIn(User me) {
        saveSession(me.mobile, "123456");
        launchApp();
        return (MainActivity) next(MainActivity.class);
    }

    /** Opens a screen from the main screen, as the Mine tab does. */
    private Activity open(MainActivity main, Class<? extends Activity> screen) {
        main.startActivity(new Intent(main, screen));
        return next(screen);
    }

    /** Starts the screen of that type that the app has asked for, passing over other starts. */
    private Activity next(Class<? extends Activity> screen) {
        return start(started(screen));
    }

    private Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = startedNext(screen)) != null);
        return found[0];
    }

    private static Intent startedNext(Class<? extends Activity> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The bills the page on screen holds. */
    private static int rows(Activity bills) {
        RecyclerView list = shownList(bills);
        return list == null || list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The list of the bill page on screen. */
    private static RecyclerView shownList(Activity bills) {
        OrderDetailActivity screen = (OrderDetailActivity) bills;
        View page = screen.fragments.get(screen.getCurrentItem()).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.order_recycler);
    }

    private static void clickText(Activity activity, String text) {
        findText(activity.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Part of the stand-in for the app's server (see BackendServer): the wallet — bills, commodities
 * and recharge orders, withdrawal accounts and withdrawals, VIP products, notes to coins.
 * The payment provider is not rebuilt: an order counts as paid only once markPaid has run (the
 * provider's notice of payment), which nothing in the app can cause.
 */
package flowerlive.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class MoneyRoutes {
    static final int PAGE_SIZE = 10;
    /** Bill types, as the bill screen's tabs ask for them (VideoRoutes.BILL_VIDEO: 1). */
    static final int BILL_GIFT = 2;
    static final int BILL_RECHARGE = 3;
    static final int BILL_WITHDRAW = 4;
    static final int BILL_MESSAGE = 5;
    static final int BILL_VOICE = 8;
    static final int BILL_NOTES = 9;
    static final int BILL_HIDE_VISIT = 11;
    static final int BILL_VIP = 14;

    private MoneyRoutes() {
    }

    static void register(BackendServer server) {
        server.route("wallet/getBillList/v2", MoneyRoutes::bills);
        server.route("wallet/getCommodityList", MoneyRoutes::commodities);
        server.route("alipay/createOrder", MoneyRoutes::alipayOrder);
        server.route("alipay/checkResult", MoneyRoutes::alipayResult);
        server.route("wxpay/unifiedOrder", MoneyRoutes::wxOrder);
        server.route("pay/payConfig", MoneyRoutes::payConfig);
        server.route("wallet/getCapitalAccount", MoneyRoutes::capitalAccount);
        server.route("wallet/setCapitalAccount", MoneyRoutes::setCapitalAccount);
        server.route("wallet/getBankList", c -> list("list", c.store.list("banks")));
        server.route("wallet/withdraw", MoneyRoutes::withdraw);
        server.route("vip/product/list", c -> list("vipProductList", c.store.list("vipProducts")));
        server.route("vip/buy", MoneyRoutes::buyVip);
        server.route("noteExchange/exchangeHome", MoneyRoutes::exchangeHome);
        server.route("noteExchange/exchange", MoneyRoutes::exchangeNotes);
    }

    private static JsonObject list(String name, JsonArray items) {
        JsonObject data = new JsonObject();
        data.add(name, items);
        return data;
    }

    /** BillListBean: the customer's bills of one type (0 = all), newest first, a page after beginId. */
    private static Object bills(Call c) {
        String me = c.me().customerId;
        int type = c.intParam("walletBillType", 0);
        int before = c.intParam("beginId", 0);
        JsonArray page = new JsonArray();
        for (int i = c.store.bills.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
            JsonObject bill = c.store.bills.get(i);
            if (me.equals(bill.get("customerId").getAsString())
                    && (type == 0 || type == bill.get("billType").getAsInt())
                    && (before == 0 || bill.get("walletBillId").getAsInt() < before)) {
                page.add(bill);
            }
        }
        return list("list", page);
    }

    /** CommodityListBean: the commodities on sale for the pay channel (1 Alipay, 2 WeChat). */
    private static Object commodities(Call c) {
        c.me();
        int payMode = c.intParam("payMode", 1);
        JsonArray onSale = new JsonArray();
        for (JsonElement e : c.store.list("commodities")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("payMode").getAsInt() == payMode && item.get("isDel").getAsInt() == 0) {
                onSale.add(item);
            }
        }
        return list("list", onSale);
    }

    private static JsonObject commodity(Call c) {
        int id = c.intParam("commodityId", -1);
        for (JsonElement e : c.store.list("commodities")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id && e.getAsJsonObject().get("isDel").getAsInt() == 0) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
    }

    private static JsonObject newOrder(Call c, int payMode) {
        JsonObject item = commodity(c);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", Store.randomHex());
        order.addProperty("customerId", c.me().customerId);
        order.addProperty("payMode", payMode);
        order.addProperty("price", item.get("price").getAsDouble());
        order.addProperty("coin", item.get("coin").getAsDouble() + item.get("coinPresent").getAsDouble());
        order.addProperty("subject", item.get("name").getAsString());
        order.addProperty("paid", false);
        order.addProperty("credited", false);
        c.store.orders.put(order.get("orderNo").getAsString(), order);
        return order;
    }

    /** OrderBean: the order string the Alipay app is handed. */
    private static Object alipayOrder(Call c) {
        JsonObject order = newOrder(c, 1);
        JsonObject data = new JsonObject();
        data.addProperty("orderInfo", "out_trade_no=" + order.get("orderNo").getAsString()
                + "&total_amount=" + String.format("%.2f", order.get("price").getAsDouble())
                + "&subject=" + order.get("subject").getAsString());
        return data;
    }

    /** WxOrderBean: the signed parameters the WeChat app is handed. */
    private static Object wxOrder(Call c) {
        JsonObject order = newOrder(c, 2);
        JsonObject sign = new JsonObject();
        sign.addProperty("appid", "wx-flowerlive");
        sign.addProperty("partnerid", c.param("mchId"));
        sign.addProperty("prepayid", order.get("orderNo").getAsString());
        sign.addProperty("noncestr", Store.randomHex());
        sign.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        sign.addProperty("packagevalue", "Sign=WXPay");
        sign.addProperty("sign", Store.md5(sign.toString()));
        JsonObject data = new JsonObject();
        data.add("signMap", sign);
        return data;
    }

    /** The payment provider's notice that the order was paid. */
    static void markPaid(Store store, String orderNo) {
        store.orders.get(orderNo).addProperty("paid", true);
    }

    /** The app reports the Alipay app's result; a paid order is credited once. */
    private static Object alipayResult(Call c) {
        User me = c.me();
        JsonObject order = null;
        try {
            JsonObject response = JsonParser.parseString(c.required("alipayResponse")).getAsJsonObject()
                    .getAsJsonObject("alipay_trade_app_pay_response");
            order = c.store.orders.get(response.get("out_trade_no").getAsString());
        } catch (RuntimeException e) {
            // not a payment result
        }
        if (order == null || !me.customerId.equals(order.get("customerId").getAsString())) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        if (!order.get("paid").getAsBoolean()) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单未支付");
        }
        if (!order.get("credited").getAsBoolean()) {
            order.addProperty("credited", true);
            double coin = order.get("coin").getAsDouble();
            me.rechargeBal += coin;
            c.store.bill(me, BILL_RECHARGE, coin, me.rechargeBal + me.gainsBal, "充值" + order.get("subject").getAsString());
        }
        return new JsonObject();
    }

    /** PayConfigBean: where the web recharge and withdrawal pages are. */
    private static Object payConfig(Call c) {
        JsonObject data = new JsonObject();
        data.addProperty("buyUrl", c.baseUrl() + "h5/pay.html");
        data.addProperty("withDrawUrl", c.baseUrl() + "h5/withdraw.html");
        return data;
    }

    /** CashAlipayResponse: earnings, what may be withdrawn, and the bound accounts. */
    private static Object capitalAccount(Call c) {
        User me = c.me();
        JsonObject data = new JsonObject();
        data.addProperty("cashRuleUrl", c.baseUrl() + "h5/cash_rule.html");
        data.addProperty("customerPhoneCheckStatus", "0");
        data.addProperty("gains", me.gainsBal);
        data.addProperty("gainsBal", me.gainsBal);
        data.add("list", BackendServer.GSON.toJsonTree(me.cashAccounts));
        return data;
    }

    /** Binds the Alipay account (bankCode "1") or a bank card, in place of the one bound before. */
    private static Object setCapitalAccount(Call c) {
        User me = c.me();
        String bankCode = c.required("bankCode");
        JsonObject account = new JsonObject();
        account.addProperty("accountName", c.required("accountName"));
        account.addProperty("accountNo", c.required("accountNo"));
        account.addProperty("bankCode", bankCode);
        account.addProperty("isBank", bank(c.store, bankCode).get("isBank").getAsInt());
        account.addProperty("customerId", Integer.parseInt(me.customerId));
        account.addProperty("createTime", System.currentTimeMillis());
        me.cashAccounts.removeIf(a -> a.get("isBank").getAsInt() == account.get("isBank").getAsInt());
        me.cashAccounts.add(account);
        return new JsonObject();
    }

    private static JsonObject bank(Store store, String bankCode) {
        for (JsonElement e : store.list("banks")) {
            if (bankCode.equals(e.getAsJsonObject().get("bankCode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "不支持的银行");
    }

    /** CashSuccessResponse: withdraws from the earnings to the account bound for the bank code. */
    private static Object withdraw(Call c) {
        User me = c.me();
        String bankCode = c.required("bankCode");
        double price;
        try {
            price = Double.parseDouble(c.required("price"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "提现金额不正确");
        }
        if (price <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "提现金额须大于0");
        }
        if (price > me.gainsBal) {
            throw new ApiError(ApiError.BAD_REQUEST, "超过可提现金额");
        }
        JsonObject bank = bank(c.store, bankCode);
        JsonObject account = null;
        for (JsonObject a : me.cashAccounts) {
            if (a.get("isBank").getAsInt() == bank.get("isBank").getAsInt()) {
                account = a;
            }
        }
        if (account == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "请先绑定提现账户");
        }
        me.gainsBal -= price;
        c.store.bill(me, BILL_WITHDRAW, -price, me.rechargeBal + me.gainsBal, "提现到" + bank.get("bankName").getAsString());
        JsonObject withdraw = new JsonObject();
        withdraw.addProperty("accountNo", account.get("accountNo").getAsString());
        withdraw.addProperty("bankName", bank.get("bankName").getAsString());
        withdraw.addProperty("price", String.format("%.2f", price));
        withdraw.addProperty("realPrice", String.format("%.2f", price));
        withdraw.addProperty("serviceCharge", "0.00");
        JsonObject data = new JsonObject();
        data.add("withdraw", withdraw);
        return data;
    }

    /** Buys a VIP product with coins (bought coins first); too few coins is code 5001. */
    private static Object buyVip(Call c) {
        User me = c.me();
        int id = c.intParam("vipProductId", -1);
        JsonObject product = null;
        for (JsonElement e : c.store.list("vipProducts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            throw new ApiError(ApiError.NOT_FOUND, "套餐不存在");
        }
        double price = product.get("vipPrice").getAsDouble();
        me.spend(price, "花瓣不足，请先充值");
        me.vipStatus = "1";
        me.vipGrade = Math.max(me.vipGrade, product.get("grade").getAsInt());
        c.store.bill(me, BILL_VIP, -price, me.rechargeBal + me.gainsBal, "开通" + product.get("vipName").getAsString() + "VIP");
        return new JsonObject();
    }

    /** ExchangeNoteHome: the customer's notes and the exchange rules. */
    private static Object exchangeHome(Call c) {
        JsonObject data = new JsonObject();
        data.addProperty("noteNum", String.valueOf(c.me().notes));
        data.add("noteExchangeRule", c.store.config("noteExchangeRule"));
        return data;
    }

    /** Turns notes into earned coins one for one; certified anchors only. */
    private static Object exchangeNotes(Call c) {
        User me = c.me();
        int notes = c.json().get("spendNoteNum").getAsInt();
        if (!"1".equals(me.certification)) {
            throw new ApiError(ApiError.FORBIDDEN, "不是聊主，不能兑换哦");
        }
        if (notes <= 0 || notes > me.notes) {
            throw new ApiError(ApiError.BAD_REQUEST, "可兑换小纸条不足");
        }
        me.notes -= notes;
        me.gainsBal += notes;
        c.store.bill(me, BILL_NOTES, -notes, me.notes, "兑换" + notes + "花瓣");
        return new JsonObject();
    }
}

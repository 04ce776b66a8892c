package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.HomeListBean;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.main.activity.RecRandomActivity;
import com.ms.flowerlive.ui.main.activity.SearchPrintActivity;
import com.ms.flowerlive.ui.main.fragment.ActiveFragment;
import com.ms.flowerlive.ui.main.fragment.FollowFragment;
import com.ms.flowerlive.ui.main.fragment.MainFragment;
import com.ms.flowerlive.ui.main.fragment.NewFragment;
import com.ms.flowerlive.ui.main.fragment.RecFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import flowerlive.backend.User;

/**
 * The home tab: its four lists, their filters and city, opening, following and blocking users,
 * the banners and the random recommendations.
 */
public class HomeTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void freshServer() {
        stopServer();
        startServer();
        // The lists here are the whole country's: unlocated, the app keeps to them.
        System.clearProperty("flowerlive.location");
    }

    @Test
    public void theActiveTabAsksForTheLocatedCityAndTheTitleShowsIt() {
        System.setProperty("flowerlive.location", "广东省,深圳市,22.54,114.06");
        launchHome("13800000002");
        ActiveFragment active = tab(ActiveFragment.class);
        waitUntil(() -> "深圳市".equals(((TextView) home().getView().findViewById(R.id.tv_city)).getText().toString()));
        waitUntil(() -> texts(active).contains("小雨") && !texts(active).contains("安琪"));
        assertEquals(Arrays.asList("小雨"), names(active));
    }

    @Test
    public void homeOpensOnTheActiveTabAndEachTabLoadsItsOwnList() {
        server.store().addCallRecord("100002", "100003", "over", 60);
        server.store().addCallRecord("100004", "100003", "cancel", 0);
        launchHome("13800000002");
        ActiveFragment active = tab(ActiveFragment.class);
        waitUntil(() -> texts(active).containsAll(Arrays.asList("小雨", "安琪", "老王", "50%")));
        assertFalse(texts(active).contains("阿杰"));
        assertFalse(texts(active).contains("违规用户"));

        clickText(home().getView(), "推荐");
        RecFragment rec = tab(RecFragment.class);
        waitUntil(() -> texts(rec).contains("小雨"));
        assertFalse(texts(rec).contains("安琪"));

        clickText(home().getView(), "新人");
        NewFragment fresh = tab(NewFragment.class);
        waitUntil(() -> texts(fresh).contains("安琪"));
        assertFalse(texts(fresh).contains("小雨"));

        clickText(home().getView(), "关注");
        FollowFragment follow = tab(FollowFragment.class);
        waitUntil(() -> texts(follow).containsAll(Arrays.asList("小雨", "安琪")));
        assertFalse(texts(follow).contains("老王"));
    }

    @Test
    public void aCertifiedAnchorCanPinHerselfOnTheActiveTabWithoutOpeningMine() {
        launchHome("13800000001");
        ActiveFragment active = tab(ActiveFragment.class);
        waitUntil(() -> findText(active.getView(), "置顶") != null);
    }

    @Test
    public void aListPagesOnScrollAndReloadsOnPull() {
        for (int i = 0; i < 25; i++) {
            newUser("用户" + i, "0", "20.00", null);
        }
        launchHome("13800000002");
        ActiveFragment active = tab(ActiveFragment.class);
        RecyclerView list = active.getView().findViewById(R.id.rc_view);
        waitUntil(() -> texts(active).contains("小雨"));
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(active).contains("用户24");
        });

        server.store().user("100001").nickName = "小雨儿";
        list.scrollToPosition(0);
        active.onRefresh();
        waitUntil(() -> texts(active).contains("小雨儿"));
    }

    @Test
    public void theFilterAndTheCityPickerReloadTheCurrentTab() {
        newUser("百元", "0", "100.00", "1996-01-01").city = "深圳";
        newUser("京百", "0", "100.00", "1996-01-01").city = "北京";
        newUser("三百", "0", "300.00", "1996-01-01");
        launchHome("13800000002");
        ActiveFragment active = tab(ActiveFragment.class);
        waitUntil(() -> listed(active).containsAll(Arrays.asList("小雨", "百元", "三百")));

        home().getView().findViewById(R.id.iv_title_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_coin50_120).performClick();
        filter.findViewById(R.id.btn_ensure).performClick();
        waitUntil(() -> !listed(active).contains("三百"));
        assertEquals(Arrays.asList("百元", "京百"), names(active));

        home().getView().findViewById(R.id.tv_city).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.ll_picker_center)).getChildAt(0);
        NumberPicker province = (NumberPicker) wheels.getChildAt(0);
        province.setValue(Arrays.asList(province.getDisplayedValues()).indexOf("北京"));
        picker.findViewById(R.id.tv_picker_ok).performClick();
        assertEquals("北京", ((TextView) home().getView().findViewById(R.id.tv_city)).getText().toString());
        waitUntil(() -> !texts(active).contains("百元"));
        assertEquals(Arrays.asList("京百"), names(active));
    }

    @Test
    public void tappingAUserOpensTheirProfile() {
        launchHome("13800000002");
        ActiveFragment active = tab(ActiveFragment.class);
        waitUntil(() -> texts(active).contains("安琪"));

        row(active, "安琪").performClick();
        Intent profile = nextStarted(main);
        assertEquals("com.ms.flowerlive.ui.main.activity.CustomerInfoActivity", profile.getComponent().getClassName());
        assertEquals("100003", profile.getStringExtra("customerId"));
        assertFalse(profile.getBooleanExtra("isFromIm", true));
    }

    @Test
    public void aLongPressFollowsOrBlocksAndRemovesTheRow() {
        launchHome("13800000002");
        ActiveFragment active = tab(ActiveFragment.class);
        waitUntil(() -> texts(active).contains("老王"));

        row(active, "老王").performLongClick();
        waitUntil(() -> visibleTexts(row(active, "老王")).contains("关注"));
        clickText(row(active, "老王"), "关注");
        waitUntil(() -> server.store().user("100002").follows.contains("100004"));
        assertTrue(server.store().user("100004").fans.contains("100002"));

        row(active, "安琪").performLongClick();
        clickText(row(active, "安琪"), "不喜欢");
        waitUntil(() -> !texts(active).contains("安琪"));
        assertTrue(server.store().user("100002").blacklist.contains("100003"));
        assertFalse(server.store().user("100002").follows.contains("100003"));
    }

    @Test
    public void blockingOnTheRecommendedGridKeepsItsBanner() {
        launchHome("13800000002");
        clickText(home().getView(), "推荐");
        RecFragment rec = tab(RecFragment.class);
        waitUntil(() -> texts(rec).contains("小雨"));

        row(rec, "小雨").performLongClick();
        clickText(row(rec, "小雨"), "不喜欢");

        waitUntil(() -> !listed(rec).contains("小雨"));
        assertEquals(Arrays.asList("小美", "露露", "晴晴", "思思", null), listed(rec));
    }

    @Test
    public void aFilterThatMatchesNobodyEmptiesTheRecommendedList() {
        launchHome("13800000002");
        clickText(home().getView(), "推荐");
        RecFragment rec = tab(RecFragment.class);
        waitUntil(() -> texts(rec).contains("小雨"));

        home().getView().findViewById(R.id.iv_title_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_coin401_500).performClick();
        filter.findViewById(R.id.btn_ensure).performClick();

        waitUntil(() -> listed(rec).isEmpty());
    }

    @Test
    public void aBannerOpensItsWebPageOrItsScreen() throws Exception {
        launchHome("13800000001");
        clickText(home().getView(), "推荐");
        RecFragment rec = tab(RecFragment.class);
        waitUntil(() -> texts(rec).contains("小美"));
        RecyclerView list = rec.getView().findViewById(R.id.rc_view);
        waitUntil(() -> {
            list.scrollToPosition(5);
            return list.findViewById(R.id.trend_item_banner) != null;
        });
        ViewGroup pages = (ViewGroup) ((ViewGroup) list.findViewById(R.id.trend_item_banner)).getChildAt(0);

        pages.getChildAt(0).performClick();
        Intent web = nextStarted(main);
        assertEquals("com.ms.flowerlive.ui.common.WebViewActivity", web.getComponent().getClassName());
        assertEquals(System.getProperty("flowerlive.api") + "h5/spring.html", web.getStringExtra("url"));
        assertEquals(200, status(web.getStringExtra("url")));

        pages.getChildAt(1).performClick();
        assertEquals("com.ms.flowerlive.ui.main.activity.RecRandomActivity", nextStarted(main).getComponent().getClassName());
        ((android.support.v4.view.ViewPager) pages).setOffscreenPageLimit(2);
        pages.getChildAt(2).performClick();
        assertEquals("com.ms.flowerlive.ui.order.activity.RechargeH5Activity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theFollowedListSuggestsRandomUsersToFollowInOneGo() {
        User me = server.store().user("100002");
        User a = newUser("关注甲", "0", "20.00", null);
        User b = newUser("关注乙", "0", "20.00", null);
        me.follows.add(a.customerId);
        me.follows.add(b.customerId);
        User c = newUser("推荐丙", "0", "20.00", null);
        launchHome("13800000002");
        clickText(home().getView(), "关注");
        FollowFragment follow = tab(FollowFragment.class);
        waitUntil(() -> texts(follow).contains("关注的人还没有上线，看看推荐的人吧"));

        row(follow, "关注的人还没有上线，看看推荐的人吧").performClick();
        Intent intent = nextStarted(main);
        Activity random = start(intent);
        waitUntil(() -> visibleTexts(random).containsAll(Arrays.asList("老王", "推荐丙")));
        clickText(random.findViewById(R.id.rc_view), "老王");
        random.findViewById(R.id.btn_follow).performClick();
        waitUntil(random::isFinishing);
        assertTrue(me.follows.contains(c.customerId));
        assertFalse(me.follows.contains("100004"));
        assertEquals(Activity.RESULT_OK, shadowOf(random).getResultCode());

        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        RecyclerView list = follow.getView().findViewById(R.id.rc_view);
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(follow).contains("推荐丙");
        });
    }

    @Test
    public void withNobodyChosenTheRandomListFollowsNoOne() {
        launchHome("13800000002");
        Activity random = start(new Intent(main, RecRandomActivity.class));
        List<String> unfollowed = Arrays.asList("老王", "小美", "露露", "晴晴", "思思");
        waitUntil(() -> visibleTexts(random).containsAll(unfollowed));
        for (String name : unfollowed) {
            clickText(random.findViewById(R.id.rc_view), name);
            shadowOf(Looper.getMainLooper()).idle();
        }
        random.findViewById(R.id.btn_follow).performClick();

        assertEquals("请选择要关注的人", ShadowToast.getTextOfLatestToast());
        assertFalse(random.isFinishing());
    }

    @Test
    public void searchFindsUsersByIdOrNameAndOpensTheirProfile() {
        launchHome("13800000002");
        // The messages tab's add button opens the search with no extras.
        Activity search = start(new Intent(main, SearchPrintActivity.class));
        ((EditText) search.findViewById(R.id.et_keywords)).setText("100003");
        search.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> visibleTexts(search).contains("安琪"));

        clickText(search.findViewById(R.id.search_list_recycler), "安琪");
        Intent profile = nextStarted(search);
        assertEquals("com.ms.flowerlive.ui.main.activity.CustomerInfoActivity", profile.getComponent().getClassName());
        assertEquals("100003", profile.getStringExtra("customerId"));

        ((EditText) search.findViewById(R.id.et_keywords)).setText("无此人");
        search.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> visibleTexts(search).contains("没有找到相关用户"));
        assertFalse(visibleTexts(search).contains("安琪"));
    }

    @Test
    public void theCustomerListFiltersBySexAndOpensAChat() {
        launchHome("13800000002");
        // The main screen loads the signed-in customer's profile, which the list reads its sex from.
        waitUntil(() -> MsApplication.customerInfo != null);
        Activity search = start(new Intent(main, SearchPrintActivity.class));
        search.findViewById(R.id.tv_right).performClick();
        Activity customers = start(nextStarted(search));
        waitUntil(() -> visibleTexts(customers).containsAll(Arrays.asList("小雨", "安琪")));
        assertFalse(visibleTexts(customers).contains("老王"));

        customers.findViewById(R.id.tv_right).performClick();
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> findText(options, "只看男生") != null);
        clickText(options, "只看男生");
        waitUntil(() -> visibleTexts(customers).contains("老王"));
        assertFalse(visibleTexts(customers).contains("小雨"));

        clickText(customers.findViewById(R.id.search_list_recycler), "老王");
        Intent chat = nextStarted(customers);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("100004", chat.getData().getQueryParameter("targetId"));
    }

    private MainActivity launchHome(String phone) {
        saveSession(phone, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity welcome = launchApp();
        main = (MainActivity) start(nextStarted(welcome));
        return main;
    }

    private User newUser(String name, String sex, String fees, String birthday) {
        User u = server.store().createUser();
        u.nickName = name;
        u.sex = sex;
        u.videoCollectFees = fees;
        u.birthday = birthday;
        u.certification = "1";
        return u;
    }

    private MainFragment home() {
        return (MainFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
    }

    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment fragment : home().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> texts(Fragment tab) {
        return visibleTexts(tab.getView().findViewById(R.id.rc_view));
    }

    /** The nicknames of all the rows that the list holds, shown or not. */
    private static List<String> listed(Fragment tab) {
        List<String> names = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) tab.getView().findViewById(R.id.rc_view)).getAdapter()).getData()) {
            names.add(((HomeListBean.HomeDataDtosBean) row).nickName);
        }
        return names;
    }

    /** The nicknames in the list's rows. */
    private static List<String> names(Fragment tab) {
        List<String> names = new ArrayList<>();
        RecyclerView list = tab.getView().findViewById(R.id.rc_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nick_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The list row that shows the text. */
    private static View row(Fragment tab, String text) {
        View view = findText(tab.getView().findViewById(R.id.rc_view), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}

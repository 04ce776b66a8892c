package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.main.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

/**
 * The start: launch page, then login or main; the main screen's start-up calls and its tabs.
 */
public class StartTest extends AppTestBase {
    private static final String LOGIN_ACTIVITY = "com.ms.flowerlive.ui.mine.activity.LoginActivity";
    private static final List<String> TABS = Arrays.asList("首页", "动态", "排行", "消息", "我的");
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_trend, R.id.tv_tab_rank, R.id.tv_tab_message, R.id.tv_tab_mine};
    private static final String[] TAB_FRAGMENTS = {
            "com.ms.flowerlive.ui.main.fragment.MainFragment",
            "com.ms.flowerlive.ui.trend.fragment.TrendFragment",
            "com.ms.flowerlive.ui.ranking.fragment.RankFragment",
            "com.ms.flowerlive.ui.main.fragment.MainMessageFragment",
            "com.ms.flowerlive.ui.mine.fragment.MineFragment"};

    @Test
    public void withoutSavedSessionTheLaunchPageLeadsToLogin() {
        Activity welcome = launchApp();
        assertTrue(welcome instanceof WelcomeActivity);

        waitUntil(() -> visibleTexts(welcome).contains("跳过 3"));
        Intent next = nextStarted(welcome);

        assertEquals(LOGIN_ACTIVITY, next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(start(next).getWindow().getDecorView().isShown());
    }

    @Test
    public void whenTheServerCantBeReachedWelcomeGoesOnAtOnce() throws Exception {
        String api = System.getProperty("flowerlive.api");
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("flowerlive.api", "http://127.0.0.1:" + closedPort + "/");
        try {
            Activity welcome = launchApp();
            Intent next = nextStarted(welcome);

            assertEquals(LOGIN_ACTIVITY, next.getComponent().getClassName());
            assertFalse(visibleTexts(welcome).contains("跳过 3"));
        } finally {
            System.setProperty("flowerlive.api", api);
        }
    }

    @Test
    public void withSavedSessionMainOpensAndLoadsTheStartUpData() {
        MainActivity main = launchSignedIn();

        assertTrue(visibleTexts(main).containsAll(TABS));
        waitUntil(() -> MsApplication.tokenIm != null && !GreenDaoManager.getInstance().getGiftList().isEmpty()
                && MsApplication.retryCount > 0);
        assertEquals("100001", MsApplication.customerId);
        assertEquals(6, GreenDaoManager.getInstance().getGiftList().size());
        assertEquals(30, MsApplication.retryCount);
        assertEquals(60, MsApplication.pageSize);
        waitUntil(() -> "文明聊天，谨防诈骗".equals(MsApplication.getPreferenceHelper().getString("chat_config", "")));
        waitUntil(() -> GreenDaoManager.getInstance().getMusicList("3").size() == 2);
    }

    @Test
    public void switchingTabsShowsEachTabsFragment() {
        MainActivity main = launchSignedIn();

        for (int tab = TAB_IDS.length - 1; tab >= 0; tab--) {
            main.findViewById(TAB_IDS[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int other = 0; other < TAB_IDS.length; other++) {
                assertEquals(other == tab, main.findViewById(TAB_IDS[other]).isSelected());
            }
            Fragment shown = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    assertNull("two tabs shown", shown);
                    shown = fragment;
                }
            }
            if (inBuild(TAB_FRAGMENTS[tab])) {
                assertNotNull(TABS.get(tab) + " shows nothing", shown);
                assertEquals(TAB_FRAGMENTS[tab], shown.getClass().getName());
            } else {
                assertNull(shown);
            }
        }
    }

    @Test
    public void anAnchorWhoseCertificationHasExpiredIsToldOnceAtEachStart() {
        openMain("13800000003").onBackPressed();
        waitUntil(() -> expiredDialogs() == 1);
        // Opened again in the same process: the customer's info is already held.
        start(nextStarted(launchApp()));
        waitUntil(() -> expiredDialogs() == 2);
        long quietUntil = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > quietUntil);
        assertEquals(2, expiredDialogs());
    }

    private static long expiredDialogs() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> findText(dialog.getWindow().getDecorView(), "您的主播认证已过期，请重新认证") != null).count();
    }

    private MainActivity launchSignedIn() {
        saveSession("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity welcome = launchApp();
        Intent next = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = (MainActivity) start(next);
        // The tabs read the signed-in customer's info, which the main screen loads at start.
        waitUntil(() -> MsApplication.customerInfo != null);
        return main;
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

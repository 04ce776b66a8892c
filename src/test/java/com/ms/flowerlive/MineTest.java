package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ms.flowerlive.ui.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import flowerlive.backend.User;

/**
 * The Mine tab: the profile, counts and balances from the server, and the fee switches.
 */
public class MineTest extends AppTestBase {

    @Test
    public void mineTabShowsTheProfileAndRefreshesWhenShownAgain() {
        MainActivity main = openMine("13800000002", "阿杰");
        assertTrue(visibleTexts(main).contains("100002"));
        assertEquals("2", text(main, R.id.tv_focus_cnt));
        assertEquals("1", text(main, R.id.tv_fans_cnt));
        assertEquals("500.00", text(main, R.id.tv_recharge_bal));

        server.store().user("100004").follows.add("100002");
        server.store().user("100002").fans.add("100004");
        main.findViewById(R.id.tv_tab_home).performClick();
        main.findViewById(R.id.tv_tab_mine).performClick();
        waitUntil(() -> "2".equals(text(main, R.id.tv_fans_cnt)));
    }

    @Test
    public void feeSwitchesChangeTheSettingOnTheServer() {
        MainActivity main = openMine("13800000001", "小雨");
        User me = server.store().user("100001");

        main.findViewById(R.id.sbtn_paper).performClick();
        waitUntil(() -> "1".equals(me.messageOnOff) && "收费".equals(text(main, R.id.tv_paper_status)));
        main.findViewById(R.id.sbtn_online).performClick();
        waitUntil(() -> "0".equals(me.videoOnOff));
    }

    @Test
    public void anExpiredCertificationKeepsTheVideoSwitch() {
        MainActivity main = openMine("13800000003", "安琪");
        CompoundButton video = main.findViewById(R.id.sbtn_online);
        assertTrue(video.isChecked());

        video.performClick();
        assertFalse(video.isChecked());
        waitUntil(video::isChecked);
        assertEquals("1", server.store().user("100003").videoOnOff);
    }

    private MainActivity openMine(String phone, String nickName) {
        saveSession(phone, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity welcome = launchApp();
        MainActivity main = (MainActivity) start(nextStarted(welcome));
        main.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> nickName.equals(text(main, R.id.tv_mine_name)));
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

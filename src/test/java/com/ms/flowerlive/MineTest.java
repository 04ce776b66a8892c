package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.share.activity.RecommendActivity;
import com.ms.flowerlive.util.QrCodeUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import flowerlive.backend.User;

/**
 * The Mine tab (the profile, counts and balances from the server, the fee switches) and editing
 * one's profile: text, tags, picker rows, the avatar and the album, with their uploads.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppTestBase {
    private final Map<Activity, Intent> requests = new HashMap<>();

    @Test
    public void mineTabShowsTheProfileAndRefreshesWhenShownAgain() {
        MainActivity main = openMine("13800000002");
        assertTrue(visibleTexts(main).contains(server.store().user("100002").nickName));
        assertFalse(visibleTexts(main).contains("申请女神"));
        assertFalse(visibleTexts(main).contains("发布悬赏"));
        assertEquals("2", text(main, R.id.tv_focus_cnt));
        assertEquals("1", text(main, R.id.tv_fans_cnt));
        assertEquals("500.00", text(main, R.id.tv_recharge_bal));

        server.store().user("100004").follows.add("100002");
        server.store().user("100002").fans.add("100004");
        server.store().user("100002").visitors.put("100004", System.currentTimeMillis());
        click(main, R.id.tv_tab_home);
        click(main, R.id.tv_tab_mine);
        waitUntil(() -> "2".equals(text(main, R.id.tv_fans_cnt)) && "1".equals(text(main, R.id.tv_foot_cnt)));
    }

    @Test
    public void theBannersShowTheirPicturesAndOpenTheGuidePageAndTheRecommendScreen() throws Exception {
        MainActivity main = openMine("13800000002");
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mine_fragment_banner)).getChildAt(0);
        // The guide banner's picture is the stand-in's blue square (decoded as RGB 565, so only near its colour).
        waitUntil(() -> pages.getChildCount() == 2 && Color.blue(centre(pages.getChildAt(0))) > 200
                && Color.red(centre(pages.getChildAt(0))) < 100);

        pages.getChildAt(0).performClick();
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(System.getProperty("flowerlive.api") + "h5/guide.html", web.getStringExtra("url"));
        assertEquals(200, status(web.getStringExtra("url")));
        pages.getChildAt(1).performClick();
        assertEquals(RecommendActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void feeSwitchesChangeTheSettingOnTheServer() {
        MainActivity main = openMine("13800000001");
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("申请女神", "发布悬赏")));
        User me = server.store().user("100001");

        click(main, R.id.sbtn_paper);
        waitUntil(() -> "1".equals(me.messageOnOff) && "收费".equals(text(main, R.id.tv_paper_status)));
        click(main, R.id.sbtn_online);
        waitUntil(() -> "0".equals(me.videoOnOff));
    }

    @Test
    public void anExpiredCertificationKeepsTheVideoSwitch() {
        MainActivity main = openMine("13800000003");
        CompoundButton video = main.findViewById(R.id.sbtn_online);
        assertTrue(video.isChecked());

        video.performClick();
        assertFalse(video.isChecked());
        waitUntil(video::isChecked);
        assertEquals("1", server.store().user("100003").videoOnOff);
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndShownOnTheMineTab() {
        MainActivity main = openMine("13800000002");
        Activity edit = openEditInfo(main);

        click(edit, R.id.info_tv_nickname);
        Activity nickName = startedForResult(edit);
        ((EditText) nickName.findViewById(R.id.nick_name_edt)).setText("杰克");
        click(nickName, R.id.tv_right);
        returnResult(nickName, edit);
        click(edit, R.id.rl_signature);
        Activity signature = startedForResult(edit);
        ((EditText) signature.findViewById(R.id.edt_content)).setText("今天也要开心");
        click(signature, R.id.tv_right);
        returnResult(signature, edit);
        click(edit, R.id.rl_chat_ability);
        Activity tags = startedForResult(edit);
        ((ViewGroup) tags.findViewById(R.id.flowLayout)).getChildAt(1).performClick();
        click(tags, R.id.tv_right);
        returnResult(tags, edit);
        click(edit, R.id.rl_choose_birthday);
        pick(0, "1996");
        click(edit, R.id.btn_submit);

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        User me = server.store().user("100002");
        assertEquals("杰克", me.nickName);
        assertEquals("今天也要开心", me.signature);
        assertEquals("唱歌", me.chatTheme);
        assertEquals("1996-09-01", me.birthday);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity again = (MainActivity) start(nextStarted(edit));
        click(again, R.id.tv_tab_mine);
        waitUntil(() -> "杰克".equals(text(again, R.id.tv_mine_name)));
    }

    @Test
    public void anAnchorsOptionRowIsSaved() {
        Activity edit = openEditInfo(openMine("13800000001"));

        click(edit, R.id.rl_blood_type);
        pick(0, "O型");
        assertEquals("O型", text(edit, R.id.tv_blood_type));
        click(edit, R.id.btn_submit);

        waitUntil(() -> server.store().user("100001").anchorBaseInfoDto.get("bloodType").getAsInt() == 3);
    }

    @Test
    public void leavingWithUnsavedEditsAsksFirst() {
        Activity edit = openEditInfo(openMine("13800000002"));
        String birthday = server.store().user("100002").birthday;
        click(edit, R.id.rl_choose_birthday);
        pick(0, "2001");

        click(edit, R.id.iv_return);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertFalse(edit.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        assertEquals(birthday, server.store().user("100002").birthday);
    }

    @Test
    public void leavingWithANewAvatarAsksFirst() throws Exception {
        Activity edit = openEditInfo(openMine("13800000002"));
        saveImage("DCIM/me.png", picture(Color.rgb(240, 120, 160)));
        chooseAvatar(edit);

        click(edit, R.id.iv_return);

        assertFalse(edit.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aNewAvatarIsUploadedCheckedAndSaved() throws Exception {
        Activity edit = openEditInfo(openMine("13800000002"));
        saveImage("DCIM/me.png", picture(Color.rgb(240, 120, 160)));

        chooseAvatar(edit);
        click(edit, R.id.btn_submit);

        User me = server.store().user("100002");
        waitUntil(() -> me.photo.startsWith("flowerlive/"));
        assertTrue(server.store().uploads.objects.containsKey(me.photo.substring("flowerlive/".length())));
    }

    @Test
    public void anAvatarWithAQrCodeIsRefused() throws Exception {
        Activity edit = openEditInfo(openMine("13800000002"));
        saveImage("DCIM/qr.png", QrCodeUtils.createQrCode("weixin: abc123", 400, null));
        String photo = server.store().user("100002").photo;
        int stored = server.store().uploads.objects.size();

        chooseAvatar(edit);

        assertEquals(edit.getString(R.string.contain_qr_code), ShadowToast.getTextOfLatestToast());
        click(edit, R.id.btn_submit);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(photo, server.store().user("100002").photo);
        assertEquals(stored, server.store().uploads.objects.size());
    }

    @Test
    public void theAlbumIsEditedViewedFullScreenAndSaved() throws Exception {
        Activity edit = openEditInfo(openMine("13800000002"));
        saveImage("Pictures/trip.jpg", picture(Color.rgb(60, 140, 220)));
        RecyclerView albumRow = edit.findViewById(R.id.edit_info_recycler);
        albumRow.getChildAt(0).findViewById(R.id.item_album_iv).performClick();
        Activity album = startedForResult(edit);
        RecyclerView photos = album.findViewById(R.id.rv_album);

        photos.getChildAt(0).performClick();
        Activity full = start(nextStarted(album));
        assertEquals(1, ((ViewGroup) full.findViewById(R.id.dot_container)).getChildCount());
        photos.getChildAt(1).performClick();
        Activity select = startedForResult(album);
        waitUntil(() -> ((RecyclerView) select.findViewById(R.id.rv_img)).getChildCount() == 1);
        ((RecyclerView) select.findViewById(R.id.rv_img)).getChildAt(0).performClick();
        Activity preview = startedForResult(select);
        click(preview, R.id.layout_check);
        click(preview, R.id.tv_right);
        returnResult(preview, select);
        click(select, R.id.tv_right);
        returnResult(select, album);
        photos.getChildAt(0).findViewById(R.id.item_album_delete).performClick();
        click(album, R.id.tv_right);
        returnResult(album, edit);
        click(edit, R.id.btn_submit);

        User me = server.store().user("100002");
        waitUntil(() -> me.photos.size() == 1 && me.photos.get(0).startsWith("flowerlive/user_album"));
    }

    private void chooseAvatar(Activity edit) {
        click(edit, R.id.layout_choose_pic);
        Activity select = startedForResult(edit);
        RecyclerView images = select.findViewById(R.id.rv_img);
        waitUntil(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.iv_check).performClick();
        click(select, R.id.tv_right);
        returnResult(select, edit);
    }

    /** A tap, then the main thread runs what it posted (as between a user's taps). */

    /** The colour at the middle of a view as it is drawn. */
    private static int centre(android.view.View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return 0;
        }
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        return bitmap;
    }

    private static void saveImage(String path, Bitmap bitmap) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Turns the picker dialog's wheel to the text and confirms. */
    private static void pick(int wheel, String value) {
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_picker_center);
        NumberPicker numbers = (NumberPicker) ((ViewGroup) picker.getChildAt(0)).getChildAt(wheel);
        numbers.setValue(Arrays.asList(numbers.getDisplayedValues()).indexOf(value));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_ok).performClick();
    }

    private Activity openEditInfo(MainActivity main) {
        click(main, R.id.tv_edit);
        return start(nextStarted(main));
    }

    /** The screen that the parent has just started, for a result. */
    private Activity startedForResult(Activity parent) {
        waitUntil(() -> shadowOf(parent).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        Activity child = start(request);
        requests.put(child, request);
        return child;
    }

    /** Hands the finished screen's result to the screen that started it, as Android does. */
    private void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(requests.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private MainActivity openMine(String phone) {
        MainActivity main = openMain(phone);
        click(main, R.id.tv_tab_mine);
        waitUntil(() -> ("10000" + phone.charAt(10)).equals(text(main, R.id.tv_mine_customid)));
        return main;
    }
}

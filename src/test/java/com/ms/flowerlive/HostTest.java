package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.ms.flowerlive.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

import flowerlive.backend.User;

/**
 * The host's functions on the Mine tab: the selfie authentication, real-name verification, the
 * goddess application, quotes, posters, group messages and feedback.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostTest extends AppTestBase {
    private static final String ID_CARD = "11010519491231002X";

    @Before
    public void freshServer() {
        stopServer();
        startServer();
    }

    @Test
    public void aSelfieGoesWithTheDetailedProfileForReview() {
        User me = server.store().user("100001");
        me.certification = "2";
        MainActivity main = openMine("13800000001");
        click(main, R.id.tv_tobe_bozhu);
        Activity auth = start(nextStarted(main));

        click(auth, R.id.tv_ok);
        ShadowActivity.IntentForResult camera = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap selfie = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        selfie.eraseColor(Color.rgb(230, 190, 170));
        shadowOf(auth).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", selfie));
        Intent edit = nextStarted(auth);
        assertEquals(2, edit.getIntExtra("type", 0));
        click(start(edit), R.id.btn_submit);

        waitUntil(() -> "0".equals(me.certification));
        assertTrue(server.store().uploads.objects.containsKey(me.certificationPhoto.substring("flowerlive/".length())));
    }

    @Test
    public void realNameVerificationPassesAfterTheFaceCheck() throws Exception {
        Activity verified = openFromMine("13800000002", "实名认证");
        submitRealName(verified, ID_CARD);
        Intent face = facePage(verified);

        new URL(face.getDataString()).openStream().close();
        shadowOf(verified).receiveResult(face, Activity.RESULT_CANCELED, null);

        waitUntil(() -> "已通过实名认证".equals(text(verified, R.id.tv_status)));
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王小明", server.store().user("100002").realVerified.get("realName").getAsString());
        assertFalse(verified.findViewById(R.id.ll_form).isShown());
    }

    @Test
    public void aWrongIdNumberIsRefusedAndASkippedFaceCheckFails() {
        Activity verified = openFromMine("13800000002", "实名认证");
        submitRealName(verified, "110105194912310021");
        waitUntil(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));

        submitRealName(verified, ID_CARD);
        Intent face = facePage(verified);
        shadowOf(verified).receiveResult(face, Activity.RESULT_CANCELED, null);

        waitUntil(() -> "认证未通过：人脸认证未完成".equals(text(verified, R.id.tv_status)));
        assertTrue(verified.findViewById(R.id.ll_form).isShown());
    }

    @Test
    public void withoutTheFaceCheckTheNameAndIdNumberGoToReview() {
        server.store().seed.getAsJsonObject("config").addProperty("realVerifiedType", "2");
        Activity verified = openFromMine("13800000002", "实名认证");

        submitRealName(verified, ID_CARD);

        waitUntil(() -> "实名认证审核中，请耐心等待".equals(text(verified, R.id.tv_status)));
        assertFalse(verified.findViewById(R.id.ll_form).isShown());
        assertEquals("2", server.store().user("100002").realVerified.get("verifiedType").getAsString());
    }

    @Test
    public void aCertifiedWomanAppliesToBeAGoddess() {
        MainActivity main = openMine("13800000001");
        tapText(main, "申请女神");
        Activity apply = start(nextStarted(main));
        assertTrue(visibleTexts(apply).contains("立即申请"));

        click(apply, R.id.tv_ok);
        Activity confirm = start(nextStarted(apply));
        click(confirm, R.id.tv_ok);

        waitUntil(confirm::isFinishing);
        assertEquals("0", server.store().user("100001").isGod);
        tapText(main, "申请女神");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(main.getString(R.string.apply_god_already),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aQuoteIsListedAndShared() {
        Activity quotes = openFromMine("13800000002", "花开语录");
        RecyclerView list = quotes.findViewById(R.id.recycler_quo);
        waitUntil(() -> list.getChildCount() >= 2);
        assertTrue(visibleTexts(quotes).contains("遇见你，花都开了"));
        assertTrue(visibleTexts(quotes).contains("阿杰"));

        list.getChildAt(0).findViewById(R.id.item_quo_tv_share).performClick();

        JsonObject quote = server.store().list("quotes").get(0).getAsJsonObject();
        waitUntil(() -> quote.get("shareNum").getAsInt() == 13);
    }

    @Test
    public void postersAreListedAndOneOpensAsAnImage() {
        Activity posters = openFromMine("13800000002", "个人海报");
        RecyclerView list = posters.findViewById(R.id.recycler_quo);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("个人海报", text(posters, R.id.tv_title));

        list.getChildAt(0).performClick();

        Intent photo = nextStarted(posters);
        String path = JSON.parseObject(photo.getStringExtra("config")).getJSONArray("urls").getString(0);
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void aPreparedMessageIsSentToTheFansAndItsRecordDeleted() {
        Activity group = openFromMine("13800000001", "群发消息");
        RecyclerView contents = group.findViewById(R.id.rv_content);
        RecyclerView records = group.findViewById(R.id.rv_record);
        waitUntil(() -> contents.getChildCount() == 2);
        ((EditText) group.findViewById(R.id.edt_content)).setText("周末一起唱歌吧");
        click(group, R.id.tv_submit);
        waitUntil(() -> contents.getChildCount() == 3);
        assertEquals("审核中", ((TextView) contents.getChildAt(0).findViewById(R.id.tv_preview)).getText().toString());

        contents.getChildAt(1).findViewById(R.id.tv_preview).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> records.getChildCount() == 1);
        assertTrue(visibleTexts(group).contains("已发送给1人"));
        assertTrue(server.store().messages.stream().anyMatch(m -> "100002".equals(m.get("targetId").getAsString())
                && m.get("content").getAsString().contains("新拍了照片，快来看看吧")));
        records.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> records.getChildCount() == 0);
        assertTrue(server.store().user("100001").groupImRecords.isEmpty());
    }

    @Test
    public void sendingAgainTooSoonShowsTheServersMessage() {
        server.store().user("100001").groupImSentAt = System.currentTimeMillis();
        Activity group = openFromMine("13800000001", "群发消息");
        RecyclerView contents = group.findViewById(R.id.rv_content);
        waitUntil(() -> contents.getChildCount() == 2);

        contents.getChildAt(0).findViewById(R.id.tv_preview).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> "群发太频繁，请30分钟后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().user("100001").groupImRecords.isEmpty());
    }

    @Test
    public void feedbackIsSent() {
        Activity feedback = openFromMine("13800000002", "意见反馈");
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("视频有时卡顿");

        click(feedback, R.id.tv_submit);

        waitUntil(feedback::isFinishing);
        assertEquals("视频有时卡顿", server.store().feedbacks.get(0).get("content").getAsString());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        Activity feedback = openFromMine("13800000002", "意见反馈");
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("   ");

        click(feedback, R.id.tv_submit);

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(server.store().feedbacks.isEmpty());
    }

    /** Fills the real-name form, once the screen shows it, and submits it. */
    private void submitRealName(Activity verified, String idCard) {
        waitUntil(() -> verified.findViewById(R.id.ll_form).isShown());
        ((EditText) verified.findViewById(R.id.edt_name)).setText("王小明");
        ((EditText) verified.findViewById(R.id.edt_id_card)).setText(idCard);
        click(verified, R.id.tv_submit);
    }

    /** The face-check page that the screen opens. */
    private Intent facePage(Activity verified) {
        waitUntil(() -> shadowOf(verified).peekNextStartedActivityForResult() != null
                && Intent.ACTION_VIEW.equals(shadowOf(verified).peekNextStartedActivityForResult().intent.getAction()));
        return shadowOf(verified).getNextStartedActivityForResult().intent;
    }

    private MainActivity openMine(String phone) {
        MainActivity main = openMain(phone);
        click(main, R.id.tv_tab_mine);
        waitUntil(() -> ("10000" + phone.charAt(10)).equals(text(main, R.id.tv_mine_customid)));
        return main;
    }

    /** Opens the Mine tab's item with that name. */
    private Activity openFromMine(String phone, String item) {
        MainActivity main = openMine(phone);
        tapText(main, item);
        return start(nextStarted(main));
    }
}

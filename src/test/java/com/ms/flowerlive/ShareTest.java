package com.ms.flowerlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ms.flowerlive.ui.share.activity.PosterActivity;
import com.ms.flowerlive.ui.share.activity.RecommendActivity;
import com.ms.flowerlive.ui.share.activity.ShareForMoneyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import flowerlive.backend.Reward;

/**
 * Recommending friends: the rolling list of the latest rewards, the share board with my invitation
 * link, and the poster of that link.
 */
public class ShareTest extends AppTestBase {

    @Test
    public void recommendRollsTheLatestRewardsAndSharesMyLink() {
        server.store().rewards.put("100001", new Reward("100001", 0.1));
        Activity recommend = openRecommend("13800000002");
        waitUntil(() -> visibleTexts(recommend).contains("小雨 发布了悬赏，奖励视频收益的10%"));
        assertTrue(visibleTexts(recommend).contains("推荐好友"));

        server.store().rewards.put("100003", new Reward("100003", 0.2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        waitUntil(() -> visibleTexts(recommend).contains("安琪 发布了悬赏，奖励视频收益的20%"));

        Dialog board = openShareBoard(recommend);
        List<String> texts = visibleTexts(board.getWindow().getDecorView());
        assertTrue(texts.contains("分享的链接/二维码安卓苹果手机都可以下载哦"));
        assertTrue(texts.containsAll(Arrays.asList("微信", "朋友圈", "QQ", "QQ空间", "微博")));
        UMWeb before = ShareAction.lastWeb();
        tapText(board.getWindow().getDecorView(), "微信");
        waitUntil(() -> ShareAction.lastWeb() != before);
        assertEquals(myLink(), ShareAction.lastWeb().toUrl());
    }

    @Test
    public void shareForMoneySharesMyLink() {
        openMain("13800000002");
        // As the Mine tab's menu opens it.
        Activity share = start(new Intent(RuntimeEnvironment.getApplication(), ShareForMoneyActivity.class));
        waitUntil(() -> visibleTexts(share).contains(myLink()));

        tapText(share, "立即分享");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        UMWeb before = ShareAction.lastWeb();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ");
        waitUntil(() -> ShareAction.lastWeb() != before);
        assertEquals(myLink(), ShareAction.lastWeb().toUrl());
    }

    @Test
    public void posterShowsMeWithTheQrCodeOfMyLinkAndSavesIt() throws Exception {
        File photo = File.createTempFile("head", ".png");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", photo);
        server.store().user("100002").photo = photo.getAbsolutePath();
        Activity recommend = openRecommend("13800000002");
        tapText(openShareBoard(recommend).getWindow().getDecorView(), "二维码");
        Intent intent = nextStarted(recommend);
        assertEquals(PosterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(myLink(), intent.getStringExtra("url"));
        Activity poster = start(intent);

        assertTrue(visibleTexts(poster).containsAll(Arrays.asList("阿杰", "性别：男", "职业：程序员",
                "签名：周末一起看电影", "邀请码：100002")));
        ImageView qr = poster.findViewById(R.id.poster_iv_qr_code);
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(myLink(), decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        poster.findViewById(R.id.poster_iv_down).performClick();
        waitUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        ContentValues saved = shadowOf(poster.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("poster_"));
        assertTrue(poster.isFinishing());
    }

    private static String myLink() {
        return "http://127.0.0.1:" + server.port() + "/h5/share.html?shareCode=100002";
    }

    private Activity openRecommend(String phone) {
        openMain(phone);
        // As the Mine tab's banner opens it.
        return start(new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class).putExtra("title", "推荐好友"));
    }

    private Dialog openShareBoard(Activity recommend) {
        Dialog before = ShadowDialog.getLatestDialog();
        tapText(recommend, "立即推荐");
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}

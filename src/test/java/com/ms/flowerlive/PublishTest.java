package com.ms.flowerlive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.trend.activity.PublishAudioActivity;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import flowerlive.backend.Trend;

/**
 * Publishing trends from the trends tab: recording a voice and publishing it with a background
 * music, a cover and a text; a picture trend; a trend in a topic.
 */
@Config(qualifiers = "h4000dp")
public class PublishTest extends AppTestBase {

    @Before
    public void freshServer() {
        stopServer();
        startServer();
    }

    @Test
    public void aRecordingIsListenedToRedoneAndKept() throws Exception {
        Activity record = release(openTrends("13800000002"), "发语音");
        tapText(record, "开始录音");
        File first = speak(record, "第一遍");
        idle(3);
        assertTrue(visibleTexts(record).toString(), visibleTexts(record).contains("3''"));
        tapText(record, "停止录音");
        assertTrue(visibleTexts(record).containsAll(java.util.Arrays.asList("试听", "重录", "下一步")));
        assertFalse(visibleTexts(record).contains("开始录音"));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        tapText(record, "试听");
        assertTrue(visibleTexts(record).contains("停止试听"));
        idle(3);
        assertTrue(visibleTexts(record).contains("试听"));

        tapText(record, "重录");
        assertFalse(first.exists());
        assertTrue(visibleTexts(record).containsAll(java.util.Arrays.asList("开始录音", "0''")));
        tapText(record, "开始录音");
        File second = speak(record, "第二遍");
        idle(5);
        tapText(record, "停止录音");
        tapText(record, "下一步");

        Intent publish = nextStarted(record);
        assertEquals(PublishAudioActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(second.getPath(), publish.getStringExtra("filePath"));
        assertEquals(5, publish.getIntExtra("time", 0));
        assertEquals("第二遍", new String(Files.readAllBytes(second.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anAudioTrendWithMusicCoverAndTextIsPublishedAndListed() throws Exception {
        MainActivity main = openTrends("13800000002");
        waitUntil(() -> !GreenDaoManager.getInstance().getMusicList("2").isEmpty());
        // The start-up download keeps the served sound under its address's name.
        File rain = new File(FileUtils.getMusicDir(), FileNameUtils.toFileName(GreenDaoManager.getInstance().getMusicList("2").get(0).musicUrl));
        waitUntil(rain::exists);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rain.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity record = release(main, "发语音");
        View row = rowWith(record.findViewById(R.id.rv_music), "雨声");
        row.findViewById(R.id.tv_is_local).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row.findViewById(R.id.iv_play_status).isShown());

        tapText(record, "开始录音");
        File voice = speak(record, "一段歌声");
        idle(12);
        tapText(record, "停止录音");
        assertFalse(row.findViewById(R.id.iv_play_status).isShown());
        tapText(record, "下一步");
        Activity publish = start(nextStarted(record));

        ((EditText) publish.findViewById(R.id.edt_input)).setText("下班路上随便唱唱");
        saveImage("DCIM/cover.png");
        tapText(publish, "更换封面");
        pickImage(publish);
        waitUntil(() -> field(publish, "uploadedCoverUrl") != null);
        tapText(publish, "发布");
        waitUntil(() -> "发布成功".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(publish.isFinishing());

        Trend t = newest();
        assertEquals(2, t.dynamicType);
        assertEquals("100002", t.customerId);
        assertEquals(12, t.voiceTime);
        assertArrayEquals("一段歌声".getBytes(StandardCharsets.UTF_8), server.store().uploads.object(t.voiceUrl));
        assertTrue(server.store().uploads.passed(t.voiceCover));
        assertFalse(voice.exists());
        assertListed(main, "下班路上随便唱唱");
    }

    @Test
    public void anAudioTrendCarriesTheCityThePhoneIsIn() throws Exception {
        Activity record = release(openTrends("13800000002"), "发语音");
        tapText(record, "开始录音");
        speak(record, "在深圳");
        idle(2);
        tapText(record, "停止录音");
        tapText(record, "下一步");
        Activity publish = start(nextStarted(record));
        waitUntil(() -> visibleTexts(publish).contains("当前位置：深圳市"));

        tapText(publish, "发布");
        waitUntil(() -> "发布成功".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        assertEquals("广东省 深圳市", newest().province + " " + newest().city);
    }

    @Test
    public void publishingWithoutARecordedVoiceIsRefused() {
        Activity record = release(openTrends("13800000002"), "发语音");
        tapText(record, "开始录音");
        idle(2);
        tapText(record, "停止录音");
        tapText(record, "下一步");
        Activity publish = start(nextStarted(record));
        int trends = server.store().trends.size();

        tapText(publish, "发布");
        waitUntil(() -> ShadowToast.showedToast("上传失败,请重试"));
        assertFalse(publish.isFinishing());
        assertEquals(trends, server.store().trends.size());
    }

    @Test
    public void aPictureTrendIsPublishedAndListed() throws Exception {
        MainActivity main = openTrends("13800000002");
        saveImage("DCIM/sea.png");
        Activity release = release(main, "发图文");
        tapText(release, "添加图片");
        pickImage(release);
        assertEquals(1, ((RecyclerView) release.findViewById(R.id.rv_pics)).getChildCount());
        ((EditText) release.findViewById(R.id.edt_input)).setText("海边的日落");
        tapText(release, "发布");

        waitUntil(release::isFinishing);
        // Shown, whatever toast came after it: a call left running by an earlier test can still toast its errors.
        assertTrue(ShadowToast.showedToast("发布成功"));
        Trend t = newest();
        assertEquals(1, t.dynamicType);
        assertEquals(1, t.imgUrls.size());
        assertTrue(server.store().uploads.passed(t.imgUrls.get(0)));
        assertListed(main, "海边的日落");
    }

    @Test
    public void aTrendInAChosenTopicShowsInTheTopic() {
        MainActivity main = openTrends("13800000002");
        Activity choose = release(main, "参与话题");
        RecyclerView topics = choose.findViewById(R.id.recycler);
        waitUntil(() -> rowWith(topics, "# 今日穿搭 #") != null);
        rowWith(topics, "# 今日穿搭 #").performClick();
        Activity release = start(nextStarted(choose));
        assertTrue(visibleTexts(release).contains("#今日穿搭#"));
        ((EditText) release.findViewById(R.id.edt_input)).setText("新裙子到了");
        tapText(release, "发布");
        waitUntil(release::isFinishing);
        assertEquals(1, newest().topicId);

        waitUntil(() -> visibleTexts(main).contains("#今日穿搭#"));
        tapText(main, "#今日穿搭#");
        Activity topic = start(nextStarted(main));
        waitUntil(() -> rowWith(topic.findViewById(R.id.topic_detail_recycler), "新裙子到了") != null);
    }

    // ---- helpers ----
    private MainActivity openTrends(String phone) {
        MainActivity main = openMain(phone);
        main.findViewById(R.id.tv_tab_trend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The trends tab's publish menu, then the screen its item opens. */
    private Activity release(MainActivity main, String item) {
        main.findViewById(R.id.iv_release).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        return start(nextStarted(main));
    }

    /** What the microphone hears while recording: the recorder writes it to its output file. */
    private static File speak(Activity record, String sound) throws Exception {
        File output = new File(shadowOf((MediaRecorder) field(record, "recorder")).getOutputPath());
        Files.write(output.toPath(), sound.getBytes(StandardCharsets.UTF_8));
        return output;
    }

    /** Time passes on the main thread, a second at a time. */
    private static void idle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static Object field(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    private static void saveImage(String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(240, 120, 160));
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
    }

    /** Picks the one image of the storage in the picker that the screen opened for a result. */
    private void pickImage(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity select = start(asked.intent);
        RecyclerView images = select.findViewById(R.id.rv_img);
        waitUntil(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.iv_check).performClick();
        select.findViewById(R.id.tv_right).performClick();
        shadowOf(from).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Trend newest() {
        return server.store().trends.get(server.store().trends.size() - 1);
    }

    /** A pull on the trends list brings the trend in. */
    private void assertListed(MainActivity main, String text) {
        SwipeRefreshLayout layout = main.findViewById(R.id.sw_layout);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(layout, "mListener")).onRefresh();
        waitUntil(() -> rowWith(main.findViewById(R.id.recycler_trend), text) != null);
    }

    private static String message(AlertDialog dialog) {
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

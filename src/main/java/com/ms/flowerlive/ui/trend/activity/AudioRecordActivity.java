package com.ms.flowerlive.ui.trend.activity;

import android.Manifest;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.trend.adapter.MusicSelectAdapter;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Records a voice trend with the microphone, over a background music of the local store if one
 * is picked (it plays while recording). The recording can be listened to, redone, or kept: then
 * it goes on to PublishAudioActivity.
 */
public class AudioRecordActivity extends SimpleActivity {
    private static final int MAX_SECONDS = 60;

    @BindView(R.id.rv_music)
    RecyclerView mRvMusic;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.tv_record)
    TextView mTvRecord;
    @BindView(R.id.layout_recorded)
    View mLayoutRecorded;
    @BindView(R.id.tv_listen)
    TextView mTvListen;

    private MusicSelectAdapter musicAdapter;
    private int musicPosition = -1;
    private MediaPlayer musicPlayer;
    private MediaPlayer listenPlayer;
    private MediaRecorder recorder;
    private File audioFile;
    private int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            if (seconds >= MAX_SECONDS) {
                stopRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_record;
    }

    @Override
    protected void initViews() {
        mRvMusic.setLayoutManager(new LinearLayoutManager(this));
        musicAdapter = new MusicSelectAdapter(GreenDaoManager.getInstance().getMusicList("2"));
        musicAdapter.setOnItemChildClickListener((adapter, view, position) -> selectMusic(position));
        mRvMusic.setAdapter(musicAdapter);
        showTime();
    }

    @OnClick({R.id.iv_return, R.id.tv_record, R.id.tv_listen, R.id.tv_redo, R.id.tv_keep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                stopRecord();
                deleteRecording();
                finish();
                break;
            case R.id.tv_record:
                if (recorder == null) {
                    addSubscribe(new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
                        if (granted) {
                            startRecord();
                        } else {
                            ToastUtils.show(getString(R.string.record_denied));
                        }
                    }));
                } else {
                    stopRecord();
                }
                break;
            case R.id.tv_listen:
                if (listenPlayer == null) {
                    listenPlayer = play(audioFile.getPath(), false);
                    if (listenPlayer != null) {
                        listenPlayer.setOnCompletionListener(mp -> stopListen());
                        mTvListen.setText(R.string.record_listen_stop);
                    }
                } else {
                    stopListen();
                }
                break;
            case R.id.tv_redo:
                deleteRecording();
                seconds = 0;
                showTime();
                mTvRecord.setVisibility(View.VISIBLE);
                mLayoutRecorded.setVisibility(View.GONE);
                break;
            case R.id.tv_keep:
                stopListen();
                PublishAudioActivity.start(this, audioFile.getPath(), MsApplication.customerInfo.photo, seconds);
                finish();
                break;
        }
    }

    private void startRecord() {
        audioFile = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audioFile.getPath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            ToastUtils.show(e.getMessage());
            return;
        }
        recorder.start();
        seconds = 0;
        showTime();
        handler.postDelayed(tick, 1000);
        mTvRecord.setText(R.string.record_stop);
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(tick);
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was captured: the file holds nothing to keep
            recorded = false;
        }
        recorder.release();
        recorder = null;
        selectMusic(-1);
        mTvRecord.setText(R.string.record_start);
        if (recorded) {
            mTvRecord.setVisibility(View.GONE);
            mLayoutRecorded.setVisibility(View.VISIBLE);
        } else {
            deleteRecording();
            seconds = 0;
            showTime();
        }
    }

    /**
     * Plays the music at the position (or stops it when it is the one playing; -1 stops any).
     */
    private void selectMusic(int position) {
        boolean same = position == musicPosition;
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        musicPosition = -1;
        if (position >= 0 && !same) {
            String url = musicAdapter.getItem(position).musicUrl;
            File local = new File(FileUtils.getMusicDir(), FileNameUtils.toFileName(url));
            musicPlayer = play(local.exists() ? local.getPath() : url, true);
            musicPosition = musicPlayer == null ? -1 : position;
        }
        musicAdapter.setPlayingState(musicPosition, musicPlayer != null);
        musicAdapter.notifyDataSetChanged();
    }

    private MediaPlayer play(String path, boolean looping) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(looping);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException e) {
            player.release();
            ToastUtils.show(e.getMessage());
            return null;
        }
        return player;
    }

    private void stopListen() {
        if (listenPlayer != null) {
            listenPlayer.release();
            listenPlayer = null;
        }
        mTvListen.setText(R.string.record_listen);
    }

    private void deleteRecording() {
        stopListen();
        if (audioFile != null) {
            audioFile.delete();
            audioFile = null;
        }
    }

    private void showTime() {
        mTvRecordTime.setText(seconds + "''");
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            recorder.release();
        }
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        if (listenPlayer != null) {
            listenPlayer.release();
        }
        super.onDestroy();
    }
}

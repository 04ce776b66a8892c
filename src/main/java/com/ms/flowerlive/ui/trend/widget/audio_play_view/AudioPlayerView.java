package com.ms.flowerlive.ui.trend.widget.audio_play_view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.AudioData;
import com.ms.flowerlive.service.PlayerService;
import com.ms.flowerlive.util.imageloader.ImageLoader;

/**
 * The player of one audio trend: its cover, its length and a play/pause button. A tap asks the
 * listener (which checks the payment and then calls play()); the sound plays in PlayerService.
 */
public class AudioPlayerView extends FrameLayout implements PlayerService.StateListener {

    /**
     * Hears the player. onPlayClick is the tap on play; by default it hands on to onAudioPlay.
     */
    public interface AudioPlayListener {
        default void onAudioPlay(AudioData data, AudioPlayerView playerView) {
        }

        default void onPlayClick(AudioData data, AudioPlayerView playerView) {
            onAudioPlay(data, playerView);
        }

        default void onPlayStart(int dynamicId) {
        }

        default void onPlayPause(int dynamicId) {
        }

        default void onPlayEnd(int dynamicId) {
        }

        default void onAudioPlayProgress(int time) {
        }

        default void onAudioBufferUpdate(int percent) {
        }

        default void onAudioStateChanged(int state) {
        }
    }

    /**
     * The recording under edit: its delete button (onDeleteAudio) and a close of the editor.
     */
    public interface OnDeleteListener {
        void onDeleteAudio();

        void onCloseClicked();
    }

    public interface OnCoverSelectListener {
        void onSelectCover();
    }

    public AudioPlayListener playListener;
    private final ImageView cover;
    private final TextView button;
    private final TextView length;
    private AudioData data;

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(Color.parseColor("#DDDDDD"));
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        button = new TextView(context);
        button.setId(R.id.audio_play_button);
        button.setText(R.string.audio_play);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.ic_audio_pause);
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 8, 24, 8);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        length = new TextView(context);
        length.setTextColor(Color.WHITE);
        length.setShadowLayer(2, 0, 0, Color.BLACK);
        length.setPadding(12, 8, 12, 8);
        addView(length, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        button.setOnClickListener(v -> onPlayClicked());
    }

    public AudioPlayerView setAudioData(AudioData audioData) {
        data = audioData;
        ImageLoader.load(getContext(), audioData.getPhotoUrl(), cover);
        length.setText(audioData.getDuration() + "''");
        showState();
        return this;
    }

    public AudioPlayerView setAudioPlayListener(AudioPlayListener listener) {
        playListener = listener;
        return this;
    }

    /**
     * Shows a delete button at the top right.
     */
    public AudioPlayerView setOnDeleteListener(OnDeleteListener listener) {
        addAction(R.string.audio_delete, Gravity.TOP | Gravity.RIGHT).setOnClickListener(v -> listener.onDeleteAudio());
        return this;
    }

    /**
     * Shows a button for picking another cover at the bottom left.
     */
    public AudioPlayerView setOnCoverSelectListener(OnCoverSelectListener listener) {
        addAction(R.string.audio_change_cover, Gravity.BOTTOM | Gravity.LEFT).setOnClickListener(v -> listener.onSelectCover());
        return this;
    }

    private TextView addAction(int text, int gravity) {
        TextView action = new TextView(getContext());
        action.setText(text);
        action.setTextColor(Color.WHITE);
        action.setBackgroundColor(Color.parseColor("#99000000"));
        action.setPadding(12, 8, 12, 8);
        addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return action;
    }

    /**
     * Shows another cover (a local file or a URL).
     */
    public void setCover(String url) {
        ImageLoader.load(getContext(), url, cover);
    }

    private void onPlayClicked() {
        PlayerService service = MsApplication.getPlayerService();
        if (service != null && service.isCurrent(data) && service.getState() != PlayerService.STATE_PAUSED) {
            service.pause();
        } else if (playListener != null) {
            playListener.onPlayClick(data, this);
        } else {
            play();
        }
    }

    /**
     * Plays this view's audio (or resumes it).
     */
    public void play() {
        PlayerService service = MsApplication.getPlayerService();
        if (service != null && data != null) {
            service.play(data);
        }
    }

    private void showState() {
        PlayerService service = MsApplication.getPlayerService();
        boolean playing = service != null && data != null && service.isCurrent(data)
                && service.getState() != PlayerService.STATE_PAUSED;
        button.setText(playing ? R.string.audio_pause : R.string.audio_play);
    }

    @Override
    public void onStateChanged(AudioData audio, int state) {
        if (data == null || audio == null || data.getDynamicId() != audio.getDynamicId()
                || !data.getAudioUrl().equals(audio.getAudioUrl())) {
            return;
        }
        showState();
        if (playListener != null) {
            playListener.onAudioStateChanged(state);
            if (state == PlayerService.STATE_PLAYING) {
                playListener.onPlayStart(data.getDynamicId());
            } else if (state == PlayerService.STATE_PAUSED) {
                playListener.onPlayPause(data.getDynamicId());
            } else if (state == PlayerService.STATE_IDLE) {
                playListener.onPlayEnd(data.getDynamicId());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PlayerService.addListener(this);
        showState();
    }

    @Override
    protected void onDetachedFromWindow() {
        PlayerService.removeListener(this);
        super.onDetachedFromWindow();
    }
}

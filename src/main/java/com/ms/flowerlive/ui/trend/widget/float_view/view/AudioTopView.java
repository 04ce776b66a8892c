package com.ms.flowerlive.ui.trend.widget.float_view.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.AudioData;
import com.ms.flowerlive.service.PlayerService;

/**
 * The bar at the top of the trend screens while a trend's audio plays or is paused: its state, a
 * pause/play button and a close button that stops it. Hidden when nothing plays.
 */
public class AudioTopView extends LinearLayout implements PlayerService.StateListener {
    private final TextView state;
    private final TextView toggle;

    public AudioTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#333333"));
        setPadding(24, 12, 24, 12);
        state = label(context, 1);
        toggle = label(context, 0);
        toggle.setId(R.id.audio_top_toggle);
        TextView close = label(context, 0);
        close.setId(R.id.audio_top_close);
        close.setText(R.string.audio_close);
        toggle.setOnClickListener(v -> {
            PlayerService service = MsApplication.getPlayerService();
            if (service.getState() == PlayerService.STATE_PAUSED) {
                service.play(service.getAudioData());
            } else {
                service.pause();
            }
        });
        close.setOnClickListener(v -> MsApplication.getPlayerService().stopPlay());
        refresh();
    }

    private TextView label(Context context, float weight) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 0, 16, 0);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * Shows the player's state, or hides the bar when nothing plays.
     */
    public void refresh() {
        PlayerService service = MsApplication.getPlayerService();
        if (service == null || service.getAudioData() == null) {
            setVisibility(GONE);
            return;
        }
        boolean paused = service.getState() == PlayerService.STATE_PAUSED;
        state.setText(paused ? R.string.tx_bg_pause : R.string.tx_bg_playing);
        toggle.setText(paused ? R.string.audio_play : R.string.audio_pause);
        setVisibility(VISIBLE);
    }

    @Override
    public void onStateChanged(AudioData data, int newState) {
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PlayerService.addListener(this);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        PlayerService.removeListener(this);
        super.onDetachedFromWindow();
    }
}

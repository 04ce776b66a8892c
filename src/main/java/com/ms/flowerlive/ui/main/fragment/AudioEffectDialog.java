/*
 * Shows a bottom-anchored, full-width dialog that hosts a paged grid of audio effects built by
 * AudioEffectPanel, and forwards each effect tap to the caller's listener. The dialog and its
 * panel are created on the first show call only; later calls just reshow the same dialog, so the
 * music list and listener passed to them are ignored. dismiss closes the dialog only when it is
 * currently showing.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.db.MusicBean;
import com.ms.flowerlive.util.LogUtils2;

import java.util.List;

/**
 * 音效面板
 */

public class AudioEffectDialog {
    private CommonDialog dialog;
    private Context context;

    public void show(Context context, List<MusicBean> musicList, final OnAudioEffectClickListener listener) {
        this.context = context;
        if (null == dialog) {
            dialog = new CommonDialog.Builder(context)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setContentView(R.layout.dialog_audio_effect)
                    .fromBottom().fullWidth()
                    .show();

            AudioEffectPanel panel = new AudioEffectPanel();
            // The panel callback closes over the listener from the first show call, so that
            // listener stays in effect for the dialog's lifetime.
            panel.setListener(new AudioEffectPanel.OnEffectSelectedListener() {
                @Override
                public void onEffectSelected(MusicBean music, View view) {
                    LogUtils2.print(music.toString());
                    if (listener != null) {
                        listener.onAudioEffectClick(view, music);
                    }
                }
            });

            View view = panel.createView(this.context, musicList);
            // The panel's view goes into the fl_audio_container frame of the dialog layout, which
            // must exist and be a FrameLayout or the cast fails.
            FrameLayout layout = (FrameLayout) dialog.getView(R.id.fl_audio_container);
            layout.addView(view);
        } else {
            dialog.show();
        }
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnAudioEffectClickListener {
        void onAudioEffectClick(View view, MusicBean music);
    }

}

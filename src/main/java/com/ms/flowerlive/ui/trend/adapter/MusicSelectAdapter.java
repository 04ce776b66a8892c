/*
 * Binds each MusicBean to a list row showing its name, duration as minutes:seconds, cover image, a
 * mark for whether the track is already saved in the music folder, and a play-status icon. The
 * caller sets which row is playing with setPlayingState. The adapter then draws that row's icon
 * from the stored flag and hides the icon on every other row. Taps on the tv_is_local label are
 * registered as child clicks, so the adapter's click listener outside this class handles them.
 */
package com.ms.flowerlive.ui.trend.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.module.db.MusicBean;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.FileNameUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import java.io.File;
import java.util.List;

public class MusicSelectAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {

    /**
     * Whether the selected row is playing; it picks which icon that row shows and means nothing
     * unless selectedPosition matches a row.
     */
    private boolean playing;

    /**
     * Adapter position of the row that shows a play-status icon; -1 marks no selection.
     */
    private int selectedPosition = -1;

    public MusicSelectAdapter(@Nullable List<MusicBean> data) {
        super(R.layout.item_music_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicBean item) {
        convertMusic(holder, item);
    }

    /**
     * Each branch below sets both the visible and the hidden state, because recycled rows still
     * hold whatever the last item left in them.
     */
    protected void convertMusic(BaseViewHolder holder, MusicBean item) {
        // musicTime is in seconds: for example, 125 gives minute 2 and second 5, formatted as
        // "2:05". The seconds are padded to two digits and the minutes are not.
        int musicTime = item.musicTime;
        int second = musicTime % 60;
        int minute = musicTime / 60;
        String time = String.format("%01d:%02d", minute, second);
        holder.setText(R.id.tv_music_name, item.musicName)
                .setText(R.id.tv_music_time, time)
                .addOnClickListener(R.id.tv_is_local);
        String musicUrl = item.musicUrl;
        holder.setText(R.id.tv_is_local, R.string.tx_used);
        // The local copy is looked up in FileUtils.getMusicDir() under the name
        // FileNameUtils.toFileName builds from musicUrl, so the download mark follows whatever
        // that naming yields.
        File file = new File(FileUtils.getMusicDir(), FileNameUtils.toFileName(musicUrl));
        if (file.exists()) {
            holder.setVisible(R.id.iv_has_download, true);
        }else{
            holder.setVisible(R.id.iv_has_download, false);
        }
        if (!TextUtils.isEmpty(item.imgUrl)) {
            ImageLoader.loadRounded(mContext, item.imgUrl, 10, (ImageView) holder.getView(R.id.iv_music_show));
        } else {
            holder.setImageResource(R.id.iv_music_show, R.drawable.ic_music_logo);
        }
        // This compares against the holder's current adapter position, so the icon follows the
        // last value given to setPlayingState.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setImageResource(R.id.iv_play_status, playing ? R.drawable.ic_audio_pause : R.drawable.ic_bg_music_pause)
                    .setVisible(R.id.iv_play_status, true);
        } else {
            holder.setVisible(R.id.iv_play_status, false);
        }
    }

    /**
     * Only stores the state; rows show it the next time they are bound, so the caller must refresh
     * the affected rows itself.
     */
    public void setPlayingState(int position, boolean playing) {
        selectedPosition = position;
        this.playing=playing;
    }
}

/*
 * Shows an album grid in which the string "default" stands for the add-photo tile. Each row bind
 * recounts the real photos and, when hosted by EditInfoActivity, writes that count to its counter.
 * Tapping the tile opens AlbumActivity for result 33, passing the current photos without the
 * placeholder. Tapping a photo opens PhotoActivity on a placeholder-free copy of the list.
 */
package com.ms.flowerlive.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.mine.activity.AlbumActivity;
import com.ms.flowerlive.ui.mine.activity.EditInfoActivity;
import com.ms.flowerlive.ui.mine.activity.PhotoActivity;
import com.ms.flowerlive.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class EditAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity activity;
    /**
     * The list given to the constructor. Counting and clicks read it rather than getData().
     */
    private List albums;

    public EditAlbumAdapter(Context activity, int layoutResId, List<String> albums) {
        super(layoutResId, albums);
        // The cast means the constructor throws ClassCastException for a Context that is not an
        // Activity.
        this.activity = (Activity) activity;
        this.albums = albums;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindAlbum(helper, item);
    }

    protected void bindAlbum(BaseViewHolder helper, String item) {
        // Captured at bind time; the click listener later uses this index, not the item.
        final int position = helper.getAdapterPosition();

        // "default" is the add-photo placeholder and is not counted
        final int size = albums.size();
        int count = size;
        // Eight entries with a non-placeholder last entry give 8, a full album. Five entries that
        // include the placeholder give 4.
        if (size == 8 && !albums.get(7).equals("default")) {
            count = 8;
        } else {
            count = size - 1;
        }

        // Runs on every row bind, so the counter is rewritten once per visible row.
        if (activity instanceof EditInfoActivity) {
            ((EditInfoActivity) activity).mEditInfoTvCount.setText(activity.getString(R.string.album_count, count));
        }

        ImageView iv = helper.getView(R.id.item_album_iv);
        ImageView delete = helper.getView(R.id.item_album_delete);

        // Items must be non-null, since equals is called on them.
        if (item.equals("default")) {
            iv.setImageResource(R.drawable.ic_add_iv);
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.GONE);

            Glide.with(activity)
                    .load(item)
                    .centerCrop()
                    .into(iv);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads albums at the captured index, so the check follows the list's current
                // contents at that index.
                if (albums.get(position).equals("default")) {
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    ArrayList<String> temp = new ArrayList<>(albums);

                    // remove(Object) drops only the first "default" entry.
                    temp.remove("default");
                    intent.putExtra("album", DateUtils.listToString(temp));
                    // The result comes back to the host's onActivityResult under request code 33.
                    activity.startActivityForResult(intent, 33);
                } else {
                    // One is subtracted because the preview list has the placeholder removed, so a
                    // tap at index 3 opens the preview at 2.
                    openPhotoPreview(position - 1);
                }
            }
        });
    }

    private void openPhotoPreview(int position) {
        // Copied so that removing the placeholder leaves the adapter's list unchanged.
        final ArrayList<String> temp = new ArrayList<>(albums);
        temp.remove("default");

        PhotoActivity.PhotoConfig config = new PhotoActivity.PhotoConfig();
        config.setUrls(temp)
                .setSelectMode(false)
                .setPosition(position)
                .setShowBanner(false);
        PhotoActivity.start(activity, config);
    }
}

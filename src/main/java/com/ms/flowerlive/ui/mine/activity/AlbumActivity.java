package com.ms.flowerlive.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the album: adds photos from the device (ImageSelectActivity), removes photos, opens one full
 * screen; returns the photos as the comma-joined "album".
 */
public class AlbumActivity extends SimpleActivity {
    private static final int MAX_PHOTOS = 8;
    private static final int REQUEST_IMAGE = 1;
    private static final String ADD = "default";

    private List<String> photos;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initView() {
        photos = DateUtils.splitToList(getIntent().getStringExtra("album"));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_album, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView iv = helper.getView(R.id.item_album_iv);
                if (ADD.equals(item)) {
                    iv.setImageResource(R.drawable.ic_add_iv);
                } else {
                    ImageLoader.load(context, item, R.drawable.ic_load_none, iv);
                }
                helper.setGone(R.id.item_album_delete, !ADD.equals(item)).addOnClickListener(R.id.item_album_delete);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if (ADD.equals(adapter.getItem(position))) {
                    ImageSelectActivity.startForResult(activity, new ImageSelectActivity.ImageSelectConfig(false, 1), REQUEST_IMAGE);
                } else {
                    PhotoActivity.PhotoConfig config = new PhotoActivity.PhotoConfig();
                    config.setUrls(new ArrayList<>(photos)).setSelectMode(false).setPosition(position).setShowBanner(false);
                    PhotoActivity.start(activity, config);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                photos.remove(position);
                refresh();
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.rv_album);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.setAdapter(adapter);
        refresh();
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("album", DateUtils.listToString(photos)));
            finish();
        });
    }

    private void refresh() {
        List<String> items = new ArrayList<>(photos);
        if (items.size() < MAX_PHOTOS) {
            items.add(ADD);
        }
        adapter.setNewData(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            photos.add(data.getStringExtra("path"));
            refresh();
        }
    }
}

package com.ms.flowerlive.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.mine.module.ImageFolder;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks images from the device's storage, folder by folder; returns the chosen file as "path"
 * (cut to a centred square first when the config asks for a crop).
 */
public class ImageSelectActivity extends SimpleActivity {
    private static final int REQUEST_PREVIEW = 1;

    TextView mTvBack;
    TextView mTvTitle;
    TextView mTvRight;
    ImageView mIvSelect;
    RecyclerView mRvImg;
    RecyclerView mRvFolder;

    private ImageSelectConfig config;
    private final Map<String, List<String>> folders = new LinkedHashMap<>();
    private final List<String> selected = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> imageAdapter;
    private BaseQuickAdapter<ImageFolder, BaseViewHolder> folderAdapter;

    public static class ImageSelectConfig implements Serializable {
        final boolean crop;
        final int maxNum;

        public ImageSelectConfig(boolean crop, int maxNum) {
            this.crop = crop;
            this.maxNum = maxNum;
        }
    }

    public static void startForResult(Activity activity, ImageSelectConfig config, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra("config", config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_select;
    }

    @Override
    protected void initView() {
        config = (ImageSelectConfig) getIntent().getSerializableExtra("config");
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_select, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageLoader.load(context, item, R.drawable.ic_load_none, (ImageView) helper.getView(R.id.iv_img));
                helper.setImageResource(R.id.iv_check, selected.contains(item) ? R.drawable.choosed_icon : R.drawable.no_choosed_icon)
                        .addOnClickListener(R.id.iv_check);
            }
        };
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String path = imageAdapter.getItem(position);
                Intent intent = new Intent(context, SelectPhotoActivity.class);
                intent.putExtra("img", path);
                intent.putExtra("isSelect", selected.contains(path));
                intent.putExtra("isCanSelect", selected.contains(path) || selected.size() < config.maxNum || config.maxNum == 1);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String path = imageAdapter.getItem(position);
                select(path, !selected.contains(path));
            }
        });
        mRvImg.setLayoutManager(new GridLayoutManager(this, 4));
        mRvImg.setAdapter(imageAdapter);
        folderAdapter = new BaseQuickAdapter<ImageFolder, BaseViewHolder>(R.layout.item_image_folder, new ArrayList<ImageFolder>()) {
            @Override
            protected void convert(BaseViewHolder helper, ImageFolder item) {
                ImageLoader.load(context, item.firstImagePath, R.drawable.ic_load_none, (ImageView) helper.getView(R.id.iv_img));
                helper.setText(R.id.tv_name, item.folderName).setText(R.id.tv_show_cnt, String.valueOf(item.count));
            }
        };
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showFolder(folderAdapter.getItem(position).folderName);
            }
        });
        mRvFolder.setLayoutManager(new LinearLayoutManager(this));
        mRvFolder.setAdapter(folderAdapter);
    }

    @Override
    protected void initData() {
        addSubscribe(Flowable.fromCallable(() -> {
            List<File> files = new ArrayList<>();
            collectImages(Environment.getExternalStorageDirectory(), files);
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            return files;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showImages));
    }

    private static void collectImages(File dir, List<File> images) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory() && !name.startsWith(".")) {
                collectImages(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file);
            }
        }
    }

    private void showImages(List<File> files) {
        String all = getString(R.string.all_images);
        folders.put(all, new ArrayList<String>());
        for (File file : files) {
            folders.get(all).add(file.getPath());
            String folder = file.getParentFile().getName();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<String>());
            }
            folders.get(folder).add(file.getPath());
        }
        List<ImageFolder> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : folders.entrySet()) {
            ImageFolder folder = new ImageFolder();
            folder.folderName = entry.getKey();
            folder.count = entry.getValue().size();
            folder.firstImagePath = folder.count > 0 ? entry.getValue().get(0) : null;
            list.add(folder);
        }
        folderAdapter.setNewData(list);
        showFolder(all);
    }

    private void showFolder(String name) {
        mTvTitle.setText(name);
        mRvFolder.setVisibility(View.GONE);
        imageAdapter.setNewData(new ArrayList<>(folders.get(name)));
    }

    private void select(String path, boolean select) {
        if (!select) {
            selected.remove(path);
        } else if (!selected.contains(path)) {
            if (selected.size() >= config.maxNum) {
                if (config.maxNum != 1) {
                    ToastUtils.show("不能再选图片了！");
                    return;
                }
                selected.clear();
            }
            selected.add(path);
        }
        imageAdapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_title:
            case R.id.iv_select:
                mRvFolder.setVisibility(mRvFolder.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_right:
                if (selected.isEmpty()) {
                    ToastUtils.show("请选择图片");
                    return;
                }
                String path = selected.get(0);
                setResult(RESULT_OK, new Intent().putExtra("path", config.crop ? crop(path) : path));
                finish();
                break;
        }
    }

    private String crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return path;
        }
        return out.getPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
            select(data.getStringExtra("img"), data.getBooleanExtra("isSelect", false));
        }
    }
}

package com.ixdetec.bqmmplugin.rc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.DrawableFactory;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.ui.store.EmojiPackageList;

import io.rong.imkit.emoticon.IEmoticonTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab of the store's recommended packages that are not downloaded yet: its page leads to the
 * store.
 */
public class RecommendTab implements IEmoticonTab {
    private List<EmojiPackage> packages = new ArrayList<>();
    private TextView pager;

    public void refreshPackages(List<EmojiPackage> packageList) {
        packages = packageList == null ? new ArrayList<EmojiPackage>() : packageList;
        if (pager != null) {
            pager.setText("推荐表情 " + packages.size() + " 套,点击去下载");
        }
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {
        return DrawableFactory.fromAsset("bqmm_default_not_download_chaticon.png", context);
    }

    @Override
    public View obtainTabPager(final Context context) {
        pager = new TextView(context);
        pager.setGravity(Gravity.CENTER);
        pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, EmojiPackageList.class));
            }
        });
        refreshPackages(packages);
        return pager;
    }

    @Override
    public void onTableSelected(int position) {
    }
}

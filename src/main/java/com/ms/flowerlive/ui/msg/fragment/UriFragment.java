package com.ms.flowerlive.ui.msg.fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.ms.flowerlive.ui.msg.fragment.rongbase.BaseFragment;

/**
 * A fragment opened on an IM uri (rong://package/conversation/type?targetId=..): once its view
 * exists it is initialised from the uri, then its own data is loaded.
 */
public abstract class UriFragment extends BaseFragment {
    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    protected abstract void initFragment(Uri uri);

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    protected void initData() {
        if (uri != null) {
            initFragment(uri);
        }
        initData2();
    }

    protected void initData2() {
    }

    /**
     * Whether the fragment took the back key itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Runs before the host closes the screen by its own back button.
     */
    public void beforeExit() {
    }

    public void onPluginToggleClick(View view, ViewGroup extensionBoard) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean isDataReady() {
        return uri != null;
    }
}

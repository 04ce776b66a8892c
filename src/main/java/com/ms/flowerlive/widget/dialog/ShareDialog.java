/*
 * Builds a bottom-anchored, full-width share dialog whose grid shows whatever adapter the caller
 * supplies. Callers set the close listener, adapter and text flag on the Builder, then call create
 * or show. create inflates the layout, binds its views into the builder's fields through Butter
 * Knife and applies the stored settings. The view fields are replaced on every create, so they
 * refer to the most recently built dialog.
 */
package com.ms.flowerlive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ms.flowerlive.R;

public class ShareDialog extends Dialog {
    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;


        private View.OnClickListener mBtnListener;

        private BaseQuickAdapter mAdapter;

        /**
         * Chooses which hint text initView shows; it defaults to false.
         */
        private boolean mIsNeedTv;
        /**
         * Package-private so the generated binding in this package can assign it directly; filled
         * by ButterKnife.bind in initView.
         */
        @BindView(R.id.rank_iv_close)
        ImageView mIvClose;
        @BindView(R.id.share_recycler)
        RecyclerView mShareRecycler;
        @BindView(R.id.tv_share_tv)
        TextView mShareTv;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setButton(View.OnClickListener listener) {
            mBtnListener = listener;
            return this;
        }

        public Builder setAdapter(BaseQuickAdapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder needTv(boolean isNeed) {
            mIsNeedTv = isNeed;
            return this;
        }

        public ShareDialog show() {
            ShareDialog dialog = create();
            dialog.show();
            return dialog;
        }


        public ShareDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            ShareDialog dialog = new ShareDialog(mContext, R.style.dialog_bottom_full);
            // Zero decor padding, bottom gravity and MATCH_PARENT width make the window span the
            // screen edge to edge at the bottom, with its height following the content.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            View layout = inflater.inflate(R.layout.dialog_share, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Binding reads from the inflated tree itself, so it works before the layout is set as
            // the dialog's content.
            initView(layout);
            dialog.setCancelable(true);
            dialog.setContentView(layout);
            return dialog;
        }

        private void initView(View layout) {
            ButterKnife.bind(this, layout);
            mIvClose.setOnClickListener(mBtnListener);
            // Four columns: an adapter with 6 items lays out as a row of 4 and a row of 2.
            mShareRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
            mShareRecycler.setAdapter(mAdapter);

            // The text for true also mentions a QR code alongside the link.
            String mTvContent = mIsNeedTv
                    ? "分享的链接/二维码安卓苹果手机都可以下载哦"
                    : "分享的链接安卓苹果手机都可以下载哦";
            mShareTv.setText(mTvContent);
        }
    }

}

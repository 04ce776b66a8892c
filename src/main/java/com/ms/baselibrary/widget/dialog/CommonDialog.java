package com.ms.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A dialog made from a layout. Its {@link Builder} sets the layout, texts and click listeners by
 * view id, the size, where it sits and whether it can be cancelled.
 */
public class CommonDialog extends Dialog {

    private View contentView;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
    }

    /** A view of the layout by id. */
    public View getView(int viewId) {
        return contentView == null ? null : contentView.findViewById(viewId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private int layoutId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean fullWidth;
        private boolean fromBottom;
        private boolean cancelable = true;
        private int backgroundRes;
        private DialogInterface.OnDismissListener onDismissListener;
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            return setContentView(layoutId);
        }

        /** Width and height in pixels, or a ViewGroup.LayoutParams size constant. */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder fullWidth() {
            fullWidth = true;
            return this;
        }

        public Builder fromBottom() {
            fromBottom = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setBackgroundResource(int resId) {
            backgroundRes = resId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context, themeResId);
            View view = View.inflate(context, layoutId, null);
            for (int i = 0; i < texts.size(); i++) {
                View target = view.findViewById(texts.keyAt(i));
                if (target instanceof TextView) {
                    ((TextView) target).setText(texts.valueAt(i));
                }
            }
            for (int i = 0; i < clickListeners.size(); i++) {
                View target = view.findViewById(clickListeners.keyAt(i));
                if (target != null) {
                    target.setOnClickListener(clickListeners.valueAt(i));
                }
            }
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(onDismissListener);
            Window window = dialog.getWindow();
            if (window != null) {
                if (backgroundRes != 0) {
                    window.setBackgroundDrawableResource(backgroundRes);
                } else {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : width;
                params.height = height;
                if (fromBottom) {
                    params.gravity = Gravity.BOTTOM;
                }
                window.setAttributes(params);
            }
            return dialog;
        }

        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}

package com.ms.flowerlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ms.flowerlive.R;

/**
 * Covers a list while it loads: a spinner first, then either nothing (success) or a message with a
 * picture that retries when tapped.
 */
public class LoadingStatusLayout extends FrameLayout {

    public interface OnFailedClickListener {
        void reLoad();
    }

    private ProgressBar progressBar;
    private ImageView failedImage;
    private TextView failedText;
    private View failedView;
    private OnFailedClickListener listener;

    public LoadingStatusLayout(Context context) {
        super(context);
        init(context);
    }

    public LoadingStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_loading_status, this);
        progressBar = (ProgressBar) findViewById(R.id.pb_status_loading);
        failedView = findViewById(R.id.ll_status_failed);
        failedImage = (ImageView) findViewById(R.id.iv_status_failed);
        failedText = (TextView) findViewById(R.id.tv_status_failed);
        failedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    setLoading();
                    listener.reLoad();
                }
            }
        });
        setLoading();
    }

    public void setOnFiledListener(OnFailedClickListener listener) {
        this.listener = listener;
    }

    public void setLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        failedView.setVisibility(GONE);
    }

    /** Loading is over and the content shows: this layout hides. */
    public void setSuccess() {
        setVisibility(GONE);
    }

    public void setLoadingFailed(String message) {
        setLoadingFailed(message, R.drawable.ic_erro_net);
    }

    public void setLoadingFailed(String message, int imageRes) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        failedView.setVisibility(VISIBLE);
        failedText.setText(message);
        failedImage.setImageResource(imageRes);
    }
}

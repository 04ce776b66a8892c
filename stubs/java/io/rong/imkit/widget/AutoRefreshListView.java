// Part of the replacement for the RongCloud IM SDK (io.rong.*): a list that asks for more rows when the
// user scrolls to its top (Mode.START) or bottom (Mode.END). A header row shows a spinner while a refresh
// of the top runs; the owner calls onRefreshStart and onRefreshComplete around each load.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class AutoRefreshListView extends ListView {
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ProgressBar headerProgress;
    private OnRefreshListener refreshListener;
    private Mode mode = Mode.START;
    private State state = State.RESET;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public enum Mode {
        START, END, BOTH
    }

    public enum State {
        RESET, REFRESHING
    }

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout header = new FrameLayout(context);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        header.addView(headerProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        addHeaderView(header, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int newState) {
                scrollState = newState;
                for (OnScrollListener listener : scrollListeners) {
                    listener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a scroll by the user asks for more rows, not a layout pass.
                if (scrollState != SCROLL_STATE_IDLE && state != State.REFRESHING && refreshListener != null && totalItemCount > 0) {
                    if (firstVisibleItem == 0 && mode != Mode.END) {
                        refreshListener.onRefreshFromStart();
                    } else if (firstVisibleItem + visibleItemCount >= totalItemCount && mode != Mode.START) {
                        refreshListener.onRefreshFromEnd();
                    }
                }
                for (OnScrollListener listener : scrollListeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public State getRefreshState() {
        return state;
    }

    public void onRefreshStart(Mode mode) {
        state = State.REFRESHING;
        headerProgress.setVisibility(mode == Mode.START ? View.VISIBLE : View.GONE);
    }

    /**
     * count: rows the load gave; requestCount: rows it asked for.
     */
    public void onRefreshComplete(int count, int requestCount, boolean needOffset) {
        state = State.RESET;
        headerProgress.setVisibility(View.GONE);
    }
}

package com.ms.flowerlive.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 冲突时tab滑动事件优先级 高, 取消refresh事件
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean mIsVpDragger;
    private final int mTouchSlop;
    private float startY;

    private float startX;

    private LinearLayoutManager mlayoutManger;

    public void setLayoutManger(LinearLayoutManager mlayoutManger) {
        this.mlayoutManger = mlayoutManger;
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // getAction() is not masked, so secondary-pointer actions match no case and go straight to
        // the superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                // A nonzero first visible position leaves every move to the children, so refresh cannot begin
                // while it lasts.
                if(mlayoutManger != null && mlayoutManger.findFirstVisibleItemPosition() != 0){
                    return false;
                }
                final float y = ev.getY();
                float moveX = Math.abs(ev.getX() - startX);
                final float yDiff =  Math.abs(y - startY);

                /**
                 * 横向移动超过 mTouchSlop 并且超过y方向,
                 */
                if (moveX > mTouchSlop && moveX > yDiff) {
                    // A horizontal drag past the slop that outweighs vertical motion is left to
                    // the child pager. For example, with slop 16, dx 20 and dy 10 is not
                    // intercepted, while dx 20 and dy 25 reaches the superclass unless a pager
                    // drag has already begun.
                    mIsVpDragger = true;
                    return false;
                } else {

                    if(mlayoutManger != null){
                        if(mlayoutManger.findFirstVisibleItemPosition() != 0){
                            mIsVpDragger = true;
                            return false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


}

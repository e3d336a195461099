// Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout; the registry serves it only built
// on the old support library, so this is an androidx stand-in): a layout holding its content.
// Dragging down where nothing under the finger can scroll further up refreshes, until
// finishRefresh; dragging up where nothing under the finger can scroll further down loads more,
// until finishLoadMore, and not at all after setNoMoreData(true). One trigger per gesture; no
// header or footer is drawn.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mTriggered;
    private boolean mLoading;
    private boolean mNoMoreData;
    private boolean mScrollContentWhenLoaded = true;
    private float mDownY;
    private float mDownX;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the content scrolls on to show what was loaded; held for callers, the content is not moved. */
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mScrollContentWhenLoaded = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTriggered || mLoading || mRefreshing) {
                    break;
                }
                if (mRefreshListener != null && ev.getY() - mDownY > mTouchSlop
                        && !canScrollAt(this, mDownX, mDownY, -1)) {
                    mTriggered = true;
                    mRefreshing = true;
                    mNoMoreData = false;
                    mRefreshListener.onRefresh(this);
                } else if (mLoadMoreListener != null && !mNoMoreData
                        && mDownY - ev.getY() > mTouchSlop
                        && !canScrollAt(this, mDownX, mDownY, 1)) {
                    mTriggered = true;
                    mLoading = true;
                    mLoadMoreListener.onLoadMore(this);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether any view under (x, y), in view's coordinates, can still scroll in direction (1 down, -1 up). */
    private static boolean canScrollAt(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()) {
                    return canScrollAt(child, cx, cy, direction);
                }
            }
        }
        return false;
    }
}

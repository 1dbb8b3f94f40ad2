// Stand-in for the QRefreshLayout library: pull to refresh from androidx SwipeRefreshLayout, plus
// load-more when its ListView is dragged up at its end.
package com.zhangxq.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class QRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private final int mTouchSlop;
    private AbsListView mList;
    private OnRefreshListener mRefreshListener;
    private OnLoadListener mLoadListener;
    private boolean mLoading;
    private boolean mDragUp;
    private float mDownY;

    public QRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Called as soon as a pull turns refreshing on (the base class would wait for its spinner
     * animation to end).
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mLoadListener = listener;
    }

    /** Until this is called with false, no further onLoad is made. */
    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is the child beside the base class's spinner.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                mList = (AbsListView) getChildAt(i);
            }
        }
        // A fling goes on after the finger lifts: check again once the list comes to rest.
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    checkLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (!wasRefreshing && isRefreshing() && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mDragUp = mDownY - ev.getY() > mTouchSlop;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    checkLoad();
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private void checkLoad() {
        if (mDragUp && !mLoading && !isRefreshing() && mLoadListener != null
                && !mList.canScrollVertically(1)) {
            mLoading = true;
            mLoadListener.onLoad();
        }
    }
}

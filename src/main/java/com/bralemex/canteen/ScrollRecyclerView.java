package com.bralemex.canteen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that takes over drags that are at least as horizontal as vertical, and keeps its
 * parents from intercepting them.
 */
public class ScrollRecyclerView extends RecyclerView {

    private float lastX, lastY;

    public ScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handler = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the ACTION_DOWN point, not from the previous move.
                float sgX = Math.abs(ev.getX() - lastX);
                float sgY = Math.abs(ev.getY() - lastY);

                // 横向滑动时拦截事件，不让父容器处理
                if (sgX > 0 || sgY > 0) {
                    // Ties count as horizontal, so an exact 45° drag is claimed too.
                    if (sgX >= sgY) {
                        requestDisallowInterceptTouchEvent(true);
                        handler = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release it always reports no interception, whatever super returned.
                handler = false;
                break;
        }
        return handler;
    }
}

/*
 * A RecyclerView that claims mostly horizontal drags for itself, so an enclosing scrolling parent
 * does not take them.
 */
package com.bralemex.canteen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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
        boolean intercepted = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            // Distances run from the ACTION_DOWN point, since lastX and lastY are set only there.
            // E.g. down at (10,10), move to (40,20): dx 30 ≥ dy 10, so parents are told not to
            // intercept and this view takes the gesture; a move to (12,40) leaves the choice to
            // RecyclerView's own result. Equal distances count as horizontal.
            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(ev.getX() - lastX);
                float distanceY = Math.abs(ev.getY() - lastY);

                // 横向滑动时拦截事件，不让父容器处理
                if (distanceX > 0 || distanceY > 0) {
                    if (distanceX >= distanceY) {
                        requestDisallowInterceptTouchEvent(true);
                        intercepted = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
        }
        return intercepted;
    }
}

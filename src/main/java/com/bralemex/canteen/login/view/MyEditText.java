/*
 * An edit text that keeps the caret pinned to the end of its text and drops touch-downs that
 * follow each other quickly.
 */
package com.bralemex.canteen.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {

    private long lastTime = 0;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Every selection change, including a tap inside the text, is overridden to put the caret
        // after the last character.
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // 500 毫秒内的重复按下直接消费掉
            if (currentTime - lastTime < 500) {
                // The time is updated even when a press is dropped, so the gap is measured from
                // the previous press and not the last accepted one. With presses at 1000, 1300 and
                // 1700 ms, all but the first are consumed.
                lastTime = currentTime;
                return true;
            }
            lastTime = currentTime;
        }
        return super.onTouchEvent(event);
    }
}

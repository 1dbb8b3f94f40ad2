/*
 * Caps a ListView's height at 300dp, or at the parent's limit if that is smaller.
 */
package com.example.commonlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView at most 300dp tall; it scrolls past that.
 */
public class ConstraintHeightListView extends ListView {
    private static final int MAX_HEIGHT_DP = 300;

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts dp to pixels, e.g. 300dp at density 3.0 gives 900 px.
        int max = (int) (MAX_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // With EXACTLY or AT_MOST the parent's size also caps the height. With UNSPECIFIED, as a
        // ScrollView gives, only the 300dp cap applies.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            max = Math.min(max, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
    }
}

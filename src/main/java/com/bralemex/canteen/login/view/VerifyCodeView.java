/*
 * A six-digit code input: six bordered boxes in a row, with a transparent, cursorless number
 * EditText stacked over them in the same frame. Typing goes into the EditText, and after each
 * change the text is copied one character per box. The listener then hears whether the code is
 * complete.
 */
package com.bralemex.canteen.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位短信验证码输入框：一个透明的 EditText 盖在 6 个数字格上
 */
public class VerifyCodeView extends FrameLayout {
    /**
     * Sets the number of boxes, the cap on input length and the length that counts as complete.
     */
    private static final int CODE_LENGTH = 6;

    private final EditText mEditText;
    private final TextView[] mTextViews = new TextView[CODE_LENGTH];
    private InputCompleteListener mInputCompleteListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxes = new LinearLayout(context);
        // Converts dp sizes to pixels; with density 2.0 the border is 2 px and each box is 96 px
        // tall with 8 px margins on each side.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) density, Color.parseColor("#CCCCCC"));
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            // Zero width with weight 1 splits the row width evenly across the six boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            boxes.addView(box, lp);
            mTextViews[i] = box;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the boxes, so it lies on top and takes the taps and key input; its text
        // colour is transparent, so only the boxes show the digits.
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setBackground(null);
        mEditText.setCursorVisible(false);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // For the text 123, boxes 0 to 2 show 1, 2 and 3, and boxes 3 to 5 are
                    // cleared.
                    mTextViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // The listener is called without a null check on every change, so
                // setInputCompleteListener must run before any input; every length short of six,
                // deletions included, reports invalidContent.
                if (s.length() == CODE_LENGTH) {
                    mInputCompleteListener.inputComplete();
                } else {
                    mInputCompleteListener.invalidContent();
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns whatever has been typed, which may be shorter than six digits.
     */
    public String getEditContent() {
        return mEditText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        mInputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}

/*
 * Base dialog that sits at the bottom of the screen on a white background, spans the full width
 * and is sized to its content.
 */
package com.bralemex.canteen.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog along the bottom of the screen, full width.
 */
public class BaseBottomSheetDialog extends Dialog {
    public BaseBottomSheetDialog(Context context) {
        super(context);
        // Title removal must be requested before any content is set, so it happens here, before
        // subclasses call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

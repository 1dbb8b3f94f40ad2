/*
 * Connects CallBottomSheetDialog's annotated fields and click handler to real views, and can
 * remove that wiring again. The constructor looks up the title, the number and the call button,
 * keeps the two clickable views in fields, and routes their clicks to onViewClick. unbind clears
 * the target's fields and both listeners.
 */
package com.bralemex.canteen.seller.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class CallBottomSheetDialog_ViewBinding implements Unbinder {
  private CallBottomSheetDialog target;

  private View view7f08004e;

  private View view7f0801e8;

  @UiThread
  public CallBottomSheetDialog_ViewBinding(CallBottomSheetDialog target) {
    // When no root view is given, views are searched in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallBottomSheetDialog_ViewBinding(final CallBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // One lookup serves both the field and the click listener; if the id is missing, the lookup
    // throws an error that names this description.
    view = Utils.findRequiredView(source, R.id.text_tel, "field 'mTextTel' and method 'onViewClick'");
    target.mTextTel = Utils.castView(view, R.id.text_tel, "field 'mTextTel'", TextView.class);
    view7f0801e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onViewClick'");
    view7f08004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallBottomSheetDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextTel = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    view7f0801e8.setOnClickListener(null);
    view7f0801e8 = null;
    view7f08004e.setOnClickListener(null);
    view7f08004e = null;
  }
}

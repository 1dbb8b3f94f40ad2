/*
 * Butter Knife binding for AdviceActivity. It fills the feedback EditText and routes submit taps
 * to onViewClick through a debouncing listener; unbind undoes both, once.
 */
package com.bralemex.canteen.setting;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  /**
   * The submit view has no field on the activity; it is kept here so unbind can detach its
   * listener.
   */
  private View textSubmitView;

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    target.mEditAdvice = Utils.findRequiredViewAsType(source, R.id.edit_advice, "field 'mEditAdvice'", EditText.class);
    // Looked up only for its click handler, so the message names the method and not a field.
    view = Utils.findRequiredView(source, R.id.text_submit, "method 'onViewClick'");
    textSubmitView = view;
    // Debouncing drops a tap that follows too closely after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAdvice = null;

    textSubmitView.setOnClickListener(null);
    textSubmitView = null;
  }
}

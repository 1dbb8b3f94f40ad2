/*
 * Butter Knife binding for PayActivity. The one-argument constructor searches the whole window's
 * decor view, fills the three view fields by id and sends confirm clicks to onViewClick through a
 * debouncing listener. unbind nulls the fields and detaches the listener.
 */
package com.bralemex.canteen.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View textConfirmView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.mTextPayFee = Utils.findRequiredViewAsType(source, R.id.text_pay_fee, "field 'mTextPayFee'", TextView.class);
    target.mListPayView = Utils.findRequiredViewAsType(source, R.id.list_pay_view, "field 'mListPayView'", ListView.class);
    // One lookup serves both the mTextConfirm field and the onViewClick handler, which is why the
    // message names both.
    view = Utils.findRequiredView(source, R.id.text_confirm, "field 'mTextConfirm' and method 'onViewClick'");
    target.mTextConfirm = Utils.castView(view, R.id.text_confirm, "field 'mTextConfirm'", TextView.class);
    textConfirmView = view;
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
    PayActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPayFee = null;
    target.mListPayView = null;
    target.mTextConfirm = null;

    textConfirmView.setOnClickListener(null);
    textConfirmView = null;
  }
}

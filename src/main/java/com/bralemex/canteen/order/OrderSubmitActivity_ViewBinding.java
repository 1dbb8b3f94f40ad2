/*
 * Binds OrderSubmitActivity's pay-fee text and food list from its layout and routes taps on the
 * confirm area to onViewClick through a debouncing listener. unbind nulls both fields, detaches
 * that listener and throws if called again.
 */
package com.bralemex.canteen.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class OrderSubmitActivity_ViewBinding implements Unbinder {
  private OrderSubmitActivity target;

  /**
   * The confirm area is bound only for its click, so this reference is unbind's sole handle on it.
   */
  private View mRelativeConfirmView;

  @UiThread
  public OrderSubmitActivity_ViewBinding(OrderSubmitActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSubmitActivity_ViewBinding(final OrderSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.mTextPayFee = Utils.findRequiredViewAsType(source, R.id.text_pay_fee, "field 'mTextPayFee'", TextView.class);
    target.mFoodListView = Utils.findRequiredViewAsType(source, R.id.food_list_view, "field 'mFoodListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.relative_confirm, "method 'onViewClick'");
    mRelativeConfirmView = view;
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
    OrderSubmitActivity target = this.target;
    // A null target means the bindings were already released, so each instance can unbind only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPayFee = null;
    target.mFoodListView = null;

    mRelativeConfirmView.setOnClickListener(null);
    mRelativeConfirmView = null;
  }
}

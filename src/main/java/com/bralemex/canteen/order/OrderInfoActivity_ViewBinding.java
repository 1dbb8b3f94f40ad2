/*
 * Binds OrderInfoActivity's annotated fields to views found by id and wires the pay action's click
 * to onViewClick; unbind reverses this. The constructor keeps the clicked view so unbind can
 * detach its listener. unbind may run only once, after which the activity's view fields are null.
 */
package com.bralemex.canteen.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;
import com.example.commonlibrary.widget.NoScrollListView;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View mPayActionView;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message.
    target.mTextOrderNo = Utils.findRequiredViewAsType(source, R.id.text_order_no, "field 'mTextOrderNo'", TextView.class);
    target.mTextCreateTime = Utils.findRequiredViewAsType(source, R.id.text_create_time, "field 'mTextCreateTime'", TextView.class);
    target.mFoodListView = Utils.findRequiredViewAsType(source, R.id.food_list_view, "field 'mFoodListView'", NoScrollListView.class);
    target.mTextTotalCount = Utils.findRequiredViewAsType(source, R.id.text_total_count, "field 'mTextTotalCount'", TextView.class);
    target.mTextPayFee = Utils.findRequiredViewAsType(source, R.id.text_pay_fee, "field 'mTextPayFee'", TextView.class);
    target.mTextOrderState = Utils.findRequiredViewAsType(source, R.id.text_order_state, "field 'mTextOrderState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_pay_action, "field 'mTextPayAction' and method 'onViewClick'");
    target.mTextPayAction = Utils.castView(view, R.id.text_pay_action, "field 'mTextPayAction'", TextView.class);
    mPayActionView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    target.mTextPayHint = Utils.findRequiredViewAsType(source, R.id.text_pay_hint, "field 'mTextPayHint'", TextView.class);
    target.mLinearPayTime = Utils.findRequiredViewAsType(source, R.id.linear_pay_time, "field 'mLinearPayTime'", LinearLayout.class);
    target.mLinearPayType = Utils.findRequiredViewAsType(source, R.id.linear_pay_type, "field 'mLinearPayType'", LinearLayout.class);
    target.mTextPayTime = Utils.findRequiredViewAsType(source, R.id.text_pay_time, "field 'mTextPayTime'", TextView.class);
    target.mTextPayType = Utils.findRequiredViewAsType(source, R.id.text_pay_type, "field 'mTextPayType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextOrderNo = null;
    target.mTextCreateTime = null;
    target.mFoodListView = null;
    target.mTextTotalCount = null;
    target.mTextPayFee = null;
    target.mTextOrderState = null;
    target.mTextPayAction = null;
    target.mTextPayHint = null;
    target.mLinearPayTime = null;
    target.mLinearPayType = null;
    target.mTextPayTime = null;
    target.mTextPayType = null;

    mPayActionView.setOnClickListener(null);
    mPayActionView = null;
  }
}

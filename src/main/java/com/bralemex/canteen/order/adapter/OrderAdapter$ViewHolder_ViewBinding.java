/*
 * Looks up each view of an order row by id and writes it into the matching field of an
 * OrderAdapter.ViewHolder. The constructor fills all seven fields at once, and unbind sets them
 * back to null. Unbind may run only once after construction; a second call throws.
 */
package com.bralemex.canteen.order.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the row or its view
    // has another type, so the row layout must contain all seven ids with matching view classes.
    target.mTextCreateTime = Utils.findRequiredViewAsType(source, R.id.text_create_time, "field 'mTextCreateTime'", TextView.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
    target.mTextPayFee = Utils.findRequiredViewAsType(source, R.id.text_pay_fee, "field 'mTextPayFee'", TextView.class);
    target.mTextOrderState = Utils.findRequiredViewAsType(source, R.id.text_order_state, "field 'mTextOrderState'", TextView.class);
    target.mMealListView = Utils.findRequiredViewAsType(source, R.id.meal_list_view, "field 'mMealListView'", ListView.class);
    // The divider is fetched as a plain View with no type check, since its holder field is
    // declared as View.
    target.mViewSplit = Utils.findRequiredView(source, R.id.view_split, "field 'mViewSplit'");
    target.mTextPayAction = Utils.findRequiredViewAsType(source, R.id.text_pay_action, "field 'mTextPayAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind fails at the check above
    // instead of nulling the holder again.
    this.target = null;

    target.mTextCreateTime = null;
    target.mTextCount = null;
    target.mTextPayFee = null;
    target.mTextOrderState = null;
    target.mMealListView = null;
    target.mViewSplit = null;
    target.mTextPayAction = null;
  }
}

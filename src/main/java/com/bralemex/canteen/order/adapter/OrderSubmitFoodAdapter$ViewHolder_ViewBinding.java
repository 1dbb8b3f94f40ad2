/*
 * Binds one order-submit food row: the constructor finds the row's four TextViews and the split
 * View by resource id and stores them on the given ViewHolder, and unbind clears them again. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.bralemex.canteen.order.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class OrderSubmitFoodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderSubmitFoodAdapter.ViewHolder target;

  @UiThread
  public OrderSubmitFoodAdapter$ViewHolder_ViewBinding(OrderSubmitFoodAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not a
    // TextView, and the quoted field name goes into that error message.
    target.mTextMealType = Utils.findRequiredViewAsType(source, R.id.text_meal_type, "field 'mTextMealType'", TextView.class);
    target.mTextFoodName = Utils.findRequiredViewAsType(source, R.id.text_food_name, "field 'mTextFoodName'", TextView.class);
    target.mTextSellPrice = Utils.findRequiredViewAsType(source, R.id.text_food_fee, "field 'mTextSellPrice'", TextView.class);
    target.mTextFoodCount = Utils.findRequiredViewAsType(source, R.id.text_food_count, "field 'mTextFoodCount'", TextView.class);
    target.mViewSplit = Utils.findRequiredView(source, R.id.view_split, "field 'mViewSplit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSubmitFoodAdapter.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMealType = null;
    target.mTextFoodName = null;
    target.mTextSellPrice = null;
    target.mTextFoodCount = null;
    target.mViewSplit = null;
  }
}

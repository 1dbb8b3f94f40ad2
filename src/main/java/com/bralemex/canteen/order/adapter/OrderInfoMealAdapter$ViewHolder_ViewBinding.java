/*
 * Binds the meal title, chosen date and inner food list of a meal row into an
 * OrderInfoMealAdapter.ViewHolder. It clears them again on a single unbind call.
 */
package com.bralemex.canteen.order.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;
import com.example.commonlibrary.widget.NoScrollListView;

public class OrderInfoMealAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already released.
   */
  private OrderInfoMealAdapter.ViewHolder target;

  @UiThread
  public OrderInfoMealAdapter$ViewHolder_ViewBinding(OrderInfoMealAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextMeal = Utils.findRequiredViewAsType(source, R.id.text_meal, "field 'mTextMeal'", TextView.class);
    target.mTextChoiceDate = Utils.findRequiredViewAsType(source, R.id.text_choice_date, "field 'mTextChoiceDate'", TextView.class);
    // The list is cast to NoScrollListView, so list_food_view in the layout must be of that class
    // or the lookup throws.
    target.mFoodListView = Utils.findRequiredViewAsType(source, R.id.list_food_view, "field 'mFoodListView'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoMealAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMeal = null;
    target.mTextChoiceDate = null;
    target.mFoodListView = null;
  }
}

/*
 * Fills an OrderMealAdapter.ViewHolder with the five views of a meal row: count, meal title, date,
 * menu action and finished marker. Unbind nulls them and must be called only once.
 */
package com.bralemex.canteen.order.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class OrderMealAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null afterwards signals that the bindings are cleared.
   */
  private OrderMealAdapter.ViewHolder target;

  @UiThread
  public OrderMealAdapter$ViewHolder_ViewBinding(OrderMealAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is absent from the row or the view is
    // not a TextView.
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
    target.mTextMeal = Utils.findRequiredViewAsType(source, R.id.text_meal, "field 'mTextMeal'", TextView.class);
    target.mTextChoiceDate = Utils.findRequiredViewAsType(source, R.id.text_choice_date, "field 'mTextChoiceDate'", TextView.class);
    target.mTextActionMenu = Utils.findRequiredViewAsType(source, R.id.text_action_menu, "field 'mTextActionMenu'", TextView.class);
    target.mTextMealFinish = Utils.findRequiredViewAsType(source, R.id.text_meal_finish, "field 'mTextMealFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMealAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCount = null;
    target.mTextMeal = null;
    target.mTextChoiceDate = null;
    target.mTextActionMenu = null;
    target.mTextMealFinish = null;
  }
}

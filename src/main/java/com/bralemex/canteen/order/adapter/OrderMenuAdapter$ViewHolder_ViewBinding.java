/*
 * Binds the name and count views of a menu food row into an OrderMenuAdapter.ViewHolder, and
 * clears them on a single unbind.
 */
package com.bralemex.canteen.order.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class OrderMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as released.
   */
  private OrderMenuAdapter.ViewHolder target;

  @UiThread
  public OrderMenuAdapter$ViewHolder_ViewBinding(OrderMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing from the row or its view is not a
    // TextView.
    target.mTextFoodName = Utils.findRequiredViewAsType(source, R.id.text_food_name, "field 'mTextFoodName'", TextView.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind fails here before any field is cleared.
    this.target = null;

    target.mTextFoodName = null;
    target.mTextCount = null;
  }
}

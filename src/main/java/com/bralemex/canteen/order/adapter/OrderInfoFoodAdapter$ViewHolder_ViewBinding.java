/*
 * Finds the four views of a food row by id (image, name, count and price) and writes them into an
 * OrderInfoFoodAdapter.ViewHolder. Unbind nulls them and may run only once.
 */
package com.bralemex.canteen.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class OrderInfoFoodAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value marks the bindings as already cleared.
   */
  private OrderInfoFoodAdapter.ViewHolder target;

  @UiThread
  public OrderInfoFoodAdapter$ViewHolder_ViewBinding(OrderInfoFoodAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing from the row or its view is of another
    // class.
    target.mImageFood = Utils.findRequiredViewAsType(source, R.id.image_food, "field 'mImageFood'", ImageView.class);
    target.mTextFoodName = Utils.findRequiredViewAsType(source, R.id.text_food_name, "field 'mTextFoodName'", TextView.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoFoodAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageFood = null;
    target.mTextFoodName = null;
    target.mTextCount = null;
    target.mTextPrice = null;
  }
}

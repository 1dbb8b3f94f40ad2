/*
 * Binds the dish row holder. The constructor fills eight view fields from the row by id and throws
 * if any is missing or of another type; unbind nulls them again.
 */
package com.bralemex.canteen.seller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

/**
 * Fills the holder's fields by view id. findRequiredViewAsType throws if the id is missing from
 * the row or has another view type.
 */
public class OrderDishesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDishesAdapter.ViewHolder target;

  @UiThread
  public OrderDishesAdapter$ViewHolder_ViewBinding(OrderDishesAdapter.ViewHolder target,
      View source) {
    // The field names do not always match the ids, so a layout rename must be mirrored here.
    this.target = target;

    // text_classify is the category header that the adapter hides or shows per food.
    target.mTextClassify = Utils.findRequiredViewAsType(source, R.id.text_classify, "field 'mTextClassify'", TextView.class);
    // The field mTextName reads the id text_food_name, not text_name.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_food_name, "field 'mTextName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    // Holds the "/unit" suffix that follows the price.
    target.mTextUnit = Utils.findRequiredViewAsType(source, R.id.text_unit, "field 'mTextUnit'", TextView.class);
    // Holds the cart count, which the adapter hides while the count is 0.
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
    target.mImageFood = Utils.findRequiredViewAsType(source, R.id.image_food, "field 'mImageFood'", ImageView.class);
    // The add button is bound from action_add, not from an image_ id.
    target.mImageAdd = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'mImageAdd'", ImageView.class);
    // The reduce button, bound from action_reduce, is hidden by the adapter together with the
    // count.
    target.mImageReduce = Utils.findRequiredViewAsType(source, R.id.action_reduce, "field 'mImageReduce'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDishesAdapter.ViewHolder target = this.target;
    // Unbinding works only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind is refused.
    this.target = null;

    target.mTextClassify = null;
    target.mTextName = null;
    target.mTextPrice = null;
    target.mTextUnit = null;
    target.mTextCount = null;
    target.mImageFood = null;
    target.mImageAdd = null;
    target.mImageReduce = null;
  }
}

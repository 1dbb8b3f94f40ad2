/*
 * ButterKnife binding for the cart row holder. The constructor looks up each required view in the
 * row by id and assigns it to the matching holder field, and unbind sets those fields back to
 * null. findRequiredViewAsType throws when a view is missing or has the wrong type, naming the
 * quoted field in its message.
 */
package com.bralemex.canteen.shopcar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class ShopCarFoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCarFoodsAdapter.ViewHolder target;

  @UiThread
  public ShopCarFoodsAdapter$ViewHolder_ViewBinding(ShopCarFoodsAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind clears the same holder that was bound.
    this.target = target;

    target.mTextFoodsName = Utils.findRequiredViewAsType(source, R.id.text_foods_name, "field 'mTextFoodsName'", TextView.class);
    target.mTextFoodsCount = Utils.findRequiredViewAsType(source, R.id.foods_count, "field 'mTextFoodsCount'", TextView.class);
    target.mImageAdd = Utils.findRequiredViewAsType(source, R.id.action_add, "field 'mImageAdd'", ImageView.class);
    target.mImageReduce = Utils.findRequiredViewAsType(source, R.id.action_reduce, "field 'mImageReduce'", ImageView.class);
    target.mTextSellPrice = Utils.findRequiredViewAsType(source, R.id.text_sell_price, "field 'mTextSellPrice'", TextView.class);
    target.mTextChoiceDate = Utils.findRequiredViewAsType(source, R.id.text_choice_date, "field 'mTextChoiceDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarFoodsAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextFoodsName = null;
    target.mTextFoodsCount = null;
    target.mImageAdd = null;
    target.mImageReduce = null;
    target.mTextSellPrice = null;
    target.mTextChoiceDate = null;
  }
}

/*
 * Fills a FoodsCategoryListAdapter.ViewHolder's mTextName from the row view given to the
 * constructor; unbind() nulls that field and this binding's target, so calling it twice throws.
 */
package com.bralemex.canteen.seller.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class FoodsCategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FoodsCategoryListAdapter.ViewHolder target;

  @UiThread
  public FoodsCategoryListAdapter$ViewHolder_ViewBinding(FoodsCategoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming mTextName, when the row view has no TextView with id text_name, so a broken
    // layout fails at bind time.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodsCategoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
  }
}

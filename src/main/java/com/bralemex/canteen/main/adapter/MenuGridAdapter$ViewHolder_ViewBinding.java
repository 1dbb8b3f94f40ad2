/*
 * Binds the three view fields of a MenuGridAdapter.ViewHolder to views found by id in a row view,
 * and nulls them again on unbind.
 */
package com.bralemex.canteen.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class MenuGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuGridAdapter.ViewHolder target;

  @UiThread
  public MenuGridAdapter$ViewHolder_ViewBinding(MenuGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here, when the
    // holder is created, instead of later in getView.
    target.mTextCanteensName = Utils.findRequiredViewAsType(source, R.id.text_canteens_name, "field 'mTextCanteensName'", TextView.class);
    target.mImageLabel = Utils.findRequiredViewAsType(source, R.id.image_canteens, "field 'mImageLabel'", ImageView.class);
    target.mTextShopCorners = Utils.findRequiredViewAsType(source, R.id.text_shop_corners, "field 'mTextShopCorners'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuGridAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCanteensName = null;
    target.mImageLabel = null;
    target.mTextShopCorners = null;
  }
}

/*
 * Binds the name text and label image of a MenuRecycleAdapter.ViewHolder to views looked up by id
 * in a source view, and clears them again on unbind. The constructor fills both fields, and unbind
 * nulls both fields and the stored target.
 */
package com.bralemex.canteen.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class MenuRecycleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuRecycleAdapter.ViewHolder target;

  @UiThread
  public MenuRecycleAdapter$ViewHolder_ViewBinding(MenuRecycleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextCanteensName = Utils.findRequiredViewAsType(source, R.id.text_canteens_name, "field 'mTextCanteensName'", TextView.class);
    target.mImageLabel = Utils.findRequiredViewAsType(source, R.id.image_canteens, "field 'mImageLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuRecycleAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCanteensName = null;
    target.mImageLabel = null;
  }
}

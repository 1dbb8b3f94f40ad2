/*
 * Fills an EnterpriseAdapter.ViewHolder's name TextView from the row view given to the
 * constructor; unbind() clears that field and the held target, so a second unbind() throws.
 */
package com.bralemex.canteen.login.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class EnterpriseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EnterpriseAdapter.ViewHolder target;

  @UiThread
  public EnterpriseAdapter$ViewHolder_ViewBinding(EnterpriseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming mTextEnterpriseName if the row has no TextView with this id, so a
    // layout change fails when the row is bound.
    target.mTextEnterpriseName = Utils.findRequiredViewAsType(source, R.id.text_enterprise_name, "field 'mTextEnterpriseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextEnterpriseName = null;
  }
}

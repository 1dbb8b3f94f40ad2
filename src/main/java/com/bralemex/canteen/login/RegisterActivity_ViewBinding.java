/*
 * Binds RegisterActivity's phone and enterprise views by id and routes clicks on the enterprise
 * field and the register button to onViewClick; unbind clears the fields and listeners again.
 */
package com.bralemex.canteen.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View textEnterpriseView;

  private View textActionRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole window hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
    // This view is both a field and a click target, so one lookup serves both, and the missing-id
    // error message names both uses.
    view = Utils.findRequiredView(source, R.id.text_enterprise, "field 'mTextEnterprise' and method 'onViewClick'");
    target.mTextEnterprise = Utils.castView(view, R.id.text_enterprise, "field 'mTextEnterprise'", TextView.class);
    textEnterpriseView = view;
    // The debouncing listener drops repeat clicks that land too close together, so a double tap
    // does not fire onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_action_register, "method 'onViewClick'");
    textActionRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Unbinding works only once; because target is already null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPhone = null;
    target.mTextEnterprise = null;

    textEnterpriseView.setOnClickListener(null);
    textEnterpriseView = null;
    textActionRegisterView.setOnClickListener(null);
    textActionRegisterView = null;
  }
}

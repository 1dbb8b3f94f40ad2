/*
 * Connects the three clickable settings rows to SettingsActivity.onViewClick through debouncing
 * listeners; no fields are bound. Each view is kept in its own field so unbind can remove its
 * listener, and unbind can run only once.
 */
package com.bralemex.canteen.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null means the bindings were already cleared.
   */
  private SettingsActivity target;

  private View view2131231188;

  private View view2131231189;

  private View view2131231163;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, and the message names the onViewClick method
    // it serves.
    view = Utils.findRequiredView(source, R.id.text_platform_agreement, "method 'onViewClick'");
    view2131231188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_platform_privacy, "method 'onViewClick'");
    view2131231189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_logout, "method 'onViewClick'");
    view2131231163 = view;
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
    SettingsActivity target = this.target;
    // A second unbind throws; the first removes each listener so none keeps a reference to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231188.setOnClickListener(null);
    view2131231188 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
  }
}

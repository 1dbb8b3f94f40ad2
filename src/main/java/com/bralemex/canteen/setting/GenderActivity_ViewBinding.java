/*
 * Routes clicks on GenderActivity's male and female views to its onViewClick through debouncing
 * listeners, and fails fast if either id is missing from the source view. unbind() removes both
 * listeners and drops the view references. It may run only once; a repeat call throws
 * IllegalStateException.
 */
package com.bralemex.canteen.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class GenderActivity_ViewBinding implements Unbinder {
  private GenderActivity target;

  private View textMaleView;

  private View textFemaleView;

  @UiThread
  public GenderActivity_ViewBinding(GenderActivity target) {
    // Uses the activity's whole window as the lookup root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenderActivity_ViewBinding(final GenderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_male, "method 'onViewClick'");
    textMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The same handler serves both views, and onViewClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.text_female, "method 'onViewClick'");
    textFemaleView = view;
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
    GenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    textMaleView.setOnClickListener(null);
    textMaleView = null;
    textFemaleView.setOnClickListener(null);
    textFemaleView = null;
  }
}

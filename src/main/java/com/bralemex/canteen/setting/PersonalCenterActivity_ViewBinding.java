/*
 * Connects PersonalCenterActivity's four annotated fields to their views and sends clicks on each
 * of them to onViewClick. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each id, casts the view to the field's type, installs a
 * debouncing click listener, and keeps the view in its own field so unbind can detach it. unbind
 * clears the activity's fields and listeners, and it can run only once.
 */
package com.bralemex.canteen.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null means the bindings were already cleared.
   */
  private PersonalCenterActivity target;

  private View view2131231175;

  private View view2131230920;

  private View view2131231152;

  private View view2131231172;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in the message, if the layout lacks
    // this id, so renaming a layout id breaks the screen at startup.
    view = Utils.findRequiredView(source, R.id.text_nick_name, "field 'mTextNickName' and method 'onViewClick'");
    target.mTextNickName = Utils.castView(view, R.id.text_nick_name, "field 'mTextNickName'", TextView.class);
    view2131231175 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap doesn't open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_user, "field 'mImageUser' and method 'onViewClick'");
    target.mImageUser = Utils.castView(view, R.id.image_user, "field 'mImageUser'", ImageView.class);
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_gender, "field 'mTextGender' and method 'onViewClick'");
    target.mTextGender = Utils.castView(view, R.id.text_gender, "field 'mTextGender'", TextView.class);
    view2131231152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_mobile, "field 'mTextMobile' and method 'onViewClick'");
    target.mTextMobile = Utils.castView(view, R.id.text_mobile, "field 'mTextMobile'", TextView.class);
    view2131231172 = view;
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
    PersonalCenterActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextNickName = null;
    target.mImageUser = null;
    target.mTextGender = null;
    target.mTextMobile = null;

    // Removing the listeners drops their references to the activity as well as the view
    // references.
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131231172.setOnClickListener(null);
    view2131231172 = null;
  }
}

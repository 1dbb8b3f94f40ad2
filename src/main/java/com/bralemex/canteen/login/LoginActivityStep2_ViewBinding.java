/*
 * Connects LoginActivityStep2's view fields to the views in its layout and routes taps on the
 * timer label to onViewClick. The constructor looks up each required view by id and casts it;
 * unbind clears those fields and the click listener again.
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
import com.bralemex.canteen.login.view.VerifyCodeView;

public class LoginActivityStep2_ViewBinding implements Unbinder {
  private LoginActivityStep2 target;

  private View textTimerView;

  @UiThread
  public LoginActivityStep2_ViewBinding(LoginActivityStep2 target) {
    // Without an explicit root, views are searched from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivityStep2_ViewBinding(final LoginActivityStep2 target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup fail, and its message names the
    // field it was meant for.
    target.mVerifyView = Utils.findRequiredViewAsType(source, R.id.verify_view, "field 'mVerifyView'", VerifyCodeView.class);
    target.mTextHintTel = Utils.findRequiredViewAsType(source, R.id.text_hint_tel, "field 'mTextHintTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_timer, "field 'mTextTimer' and method 'onViewClick'");
    target.mTextTimer = Utils.castView(view, R.id.text_timer, "field 'mTextTimer'", TextView.class);
    textTimerView = view;
    // Taps go through DebouncingOnClickListener, which drops further clicks that arrive straight
    // after an accepted one.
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
    LoginActivityStep2 target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerifyView = null;
    target.mTextHintTel = null;
    target.mTextTimer = null;

    // The listener holds the activity, so it is removed before the stored view reference is
    // dropped.
    textTimerView.setOnClickListener(null);
    textTimerView = null;
  }
}

/*
 * Connects LoginDialog's text views to its layout and sends taps on the login text and the close
 * icon to onViewClick. The close icon is found only for its listener and has no field. unbind
 * clears the fields and both listeners, and it throws if called again.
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

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  private View textLoginView;

  private View imageCloseView;

  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target) {
    // The one-argument constructor searches from the dialog window's decor view, so the dialog's
    // content must already be set when it is used.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or a wrong type stops binding with an error that names the
    // field.
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.text_notation_desc, "field 'mTextDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_login, "field 'mTextLogin' and method 'onViewClick'");
    target.mTextLogin = Utils.castView(view, R.id.text_login, "field 'mTextLogin'", TextView.class);
    textLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The close icon is looked up only to attach a listener.
    view = Utils.findRequiredView(source, R.id.image_close, "method 'onViewClick'");
    imageCloseView = view;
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
    LoginDialog target = this.target;
    // target is nulled on the first call, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDesc = null;
    target.mTextLogin = null;

    textLoginView.setOnClickListener(null);
    textLoginView = null;
    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
  }
}

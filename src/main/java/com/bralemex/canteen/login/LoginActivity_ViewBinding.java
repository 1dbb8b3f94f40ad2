/*
 * Connects LoginActivity's four view fields to its layout and routes taps on five views to the
 * single onViewClick handler, which branches on the view id. The agreement, privacy and login
 * buttons are found only to attach listeners and get no field of their own. unbind reverses each
 * step, nulling the fields and removing every click listener.
 */
package com.bralemex.canteen.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View textSmsCodeView;

  private View imageClearView;

  private View textActionAgreementView;

  private View textActionPrivacyView;

  private View textActionLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, which means the activity's content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    // The SMS-code button is both stored in a field and given a click listener, so a single lookup
    // serves both uses.
    view = Utils.findRequiredView(source, R.id.text_sms_code, "field 'mTextActionSmsCode' and method 'onViewClick'");
    target.mTextActionSmsCode = Utils.castView(view, R.id.text_sms_code, "field 'mTextActionSmsCode'", TextView.class);
    textSmsCodeView = view;
    // Every listener in this constructor goes through debouncing, so a rapid double tap on a
    // button reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_clear, "field 'mImageClear' and method 'onViewClick'");
    target.mImageClear = Utils.castView(view, R.id.image_clear, "field 'mImageClear'", ImageView.class);
    imageClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mEditSmsCode = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'mEditSmsCode'", EditText.class);
    // Found only to attach a listener, so the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.text_action_agreement, "method 'onViewClick'");
    textActionAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_action_privacy, "method 'onViewClick'");
    textActionPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_action_login, "method 'onViewClick'");
    textActionLoginView = view;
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
    LoginActivity target = this.target;
    // Once target is cleared, a second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditName = null;
    target.mTextActionSmsCode = null;
    target.mImageClear = null;
    target.mEditSmsCode = null;

    // Each stored view loses its listener before its reference is cleared, so the activity is no
    // longer held through those views.
    textSmsCodeView.setOnClickListener(null);
    textSmsCodeView = null;
    imageClearView.setOnClickListener(null);
    imageClearView = null;
    textActionAgreementView.setOnClickListener(null);
    textActionAgreementView = null;
    textActionPrivacyView.setOnClickListener(null);
    textActionPrivacyView = null;
    textActionLoginView.setOnClickListener(null);
    textActionLoginView = null;
  }
}

/*
 * Connects BindTelActivity's views to its fields and its click handler, and later undoes that. The
 * constructor finds the two EditTexts and the SMS-code TextView, and it fails if any id is
 * missing. Clicks on the SMS-code view and the confirm view both go to onViewClick through
 * debouncing listeners. Both clickable views are kept so that unbind() can remove their listeners.
 * unbind() also nulls the activity's fields, and it may run only once.
 */
package com.bralemex.canteen.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class BindTelActivity_ViewBinding implements Unbinder {
  private BindTelActivity target;

  private View textSmsCodeView;

  private View textConfirmView;

  @UiThread
  public BindTelActivity_ViewBinding(BindTelActivity target) {
    // Binding against the window's decor view needs the content view to be set already, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTelActivity_ViewBinding(final BindTelActivity target, View source) {
    this.target = target;

    View view;
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditSmsCode = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'mEditSmsCode'", EditText.class);
    // The description names both the field and the method, so an error about a missing view points
    // at both.
    view = Utils.findRequiredView(source, R.id.text_sms_code, "field 'mTextSmsCode' and method 'onViewClick'");
    target.mTextSmsCode = Utils.castView(view, R.id.text_sms_code, "field 'mTextSmsCode'", TextView.class);
    textSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_confirm, "method 'onViewClick'");
    textConfirmView = view;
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
    BindTelActivity target = this.target;
    // A second unbind() throws here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhone = null;
    target.mEditSmsCode = null;
    target.mTextSmsCode = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    textSmsCodeView.setOnClickListener(null);
    textSmsCodeView = null;
    textConfirmView.setOnClickListener(null);
    textConfirmView = null;
  }
}

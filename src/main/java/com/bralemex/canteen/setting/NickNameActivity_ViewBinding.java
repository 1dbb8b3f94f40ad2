/*
 * Binds NickNameActivity's nickname EditText, and routes clicks on the save view to the
 * no-argument onViewClick through a debouncing listener. unbind() nulls the field and removes the
 * listener. It may run only once; a repeat call throws IllegalStateException.
 */
package com.bralemex.canteen.setting;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  private View textSaveView;

  @UiThread
  public NickNameActivity_ViewBinding(NickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
    this.target = target;

    View view;
    target.mEditNickName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'mEditNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_save, "method 'onViewClick'");
    textSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since the handler takes no argument.
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditNickName = null;

    textSaveView.setOnClickListener(null);
    textSaveView = null;
  }
}

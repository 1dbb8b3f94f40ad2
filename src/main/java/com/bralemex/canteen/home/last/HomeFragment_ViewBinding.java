/*
 * Connects HomeFragment to its layout. The constructor looks up five required TextViews by id and
 * assigns them to the fragment's fields. It also routes clicks on the confirm view to onViewClick.
 * unbind clears those fields and the click listener. It may be called once only.
 */
package com.bralemex.canteen.home.last;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The confirm view is kept so that unbind can remove its click listener later.
   */
  private View confirmActionView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mTextStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'mTextStartTime'", TextView.class);
    target.mTextMiddleTime = Utils.findRequiredViewAsType(source, R.id.text_middle_time, "field 'mTextMiddleTime'", TextView.class);
    target.mTextEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'mTextEndTime'", TextView.class);
    target.mTextNotation = Utils.findRequiredViewAsType(source, R.id.text_notation, "field 'mTextNotation'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_confirm_action, "method 'onViewClick'");
    confirmActionView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives while the previous one
    // is still being dispatched, so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds the target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextStartTime = null;
    target.mTextMiddleTime = null;
    target.mTextEndTime = null;
    target.mTextNotation = null;
    target.mTextTitle = null;

    confirmActionView.setOnClickListener(null);
    confirmActionView = null;
  }
}

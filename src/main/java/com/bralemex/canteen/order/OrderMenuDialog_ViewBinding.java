/*
 * Binds OrderMenuDialog's heading and list views and routes taps on the close image to
 * onViewClick. unbind clears both fields and that listener, and a second unbind throws.
 */
package com.bralemex.canteen.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class OrderMenuDialog_ViewBinding implements Unbinder {
  private OrderMenuDialog target;

  /**
   * The close image has no field of its own, so this reference is the only way unbind can reach
   * its listener.
   */
  private View mImageCloseView;

  @UiThread
  public OrderMenuDialog_ViewBinding(OrderMenuDialog target) {
    // Looks views up under the dialog window's decor view, which holds them once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMenuDialog_ViewBinding(final OrderMenuDialog target, View source) {
    this.target = target;

    View view;
    target.mTextMeal = Utils.findRequiredViewAsType(source, R.id.text_meal, "field 'mTextMeal'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.food_list_view, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "method 'onViewClick'");
    mImageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMenuDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMeal = null;
    target.mListView = null;

    mImageCloseView.setOnClickListener(null);
    mImageCloseView = null;
  }
}

/*
 * Connects MainActivity's annotated fields to the views inside a given root view, and routes
 * clicks on the three bottom menu layouts to onViewClick through debouncing listeners. The three
 * clickable views are kept, so that unbind can null every field, remove their listeners and refuse
 * a second call.
 */
package com.bralemex.canteen.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeMenuView;
  private View orderMenuView;
  private View meMenuView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, raises an error whose message names the quoted
    // field.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_frame_view, "field 'mFrameLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.linear_main_menu_home, "field 'mLinearMenuHome' and method 'onViewClick'");
    target.mLinearMenuHome = Utils.castView(view, R.id.linear_main_menu_home, "field 'mLinearMenuHome'", LinearLayout.class);
    // Kept so unbind can remove this listener later.
    homeMenuView = view;
    // Debouncing drops rapid repeat clicks, so a double tap switches pages only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_main_menu_order, "field 'mLinearMenuOrder' and method 'onViewClick'");
    target.mLinearMenuOrder = Utils.castView(view, R.id.linear_main_menu_order, "field 'mLinearMenuOrder'", LinearLayout.class);
    orderMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_main_menu_me, "field 'mLinearMenuMe' and method 'onViewClick'");
    target.mLinearMenuMe = Utils.castView(view, R.id.linear_main_menu_me, "field 'mLinearMenuMe'", LinearLayout.class);
    meMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mTextMenuHome = Utils.findRequiredViewAsType(source, R.id.text_menu_home, "field 'mTextMenuHome'", TextView.class);
    target.mTextMenuOrder = Utils.findRequiredViewAsType(source, R.id.text_menu_order, "field 'mTextMenuOrder'", TextView.class);
    target.mTextMenuMe = Utils.findRequiredViewAsType(source, R.id.text_menu_me, "field 'mTextMenuMe'", TextView.class);
    target.mImageMenuHome = Utils.findRequiredViewAsType(source, R.id.main_menu_home, "field 'mImageMenuHome'", ImageView.class);
    target.mImageMenuOrder = Utils.findRequiredViewAsType(source, R.id.main_menu_order, "field 'mImageMenuOrder'", ImageView.class);
    target.mImageMenuMe = Utils.findRequiredViewAsType(source, R.id.main_menu_me, "field 'mImageMenuMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mLinearMenuHome = null;
    target.mLinearMenuOrder = null;
    target.mLinearMenuMe = null;
    target.mTextMenuHome = null;
    target.mTextMenuOrder = null;
    target.mTextMenuMe = null;
    target.mImageMenuHome = null;
    target.mImageMenuOrder = null;
    target.mImageMenuMe = null;

    // Removing the listeners stops the click lambdas from keeping the released activity reachable.
    homeMenuView.setOnClickListener(null);
    homeMenuView = null;
    orderMenuView.setOnClickListener(null);
    orderMenuView = null;
    meMenuView.setOnClickListener(null);
    meMenuView = null;
  }
}

/*
 * Connects a ShopCarListWindow to its inflated layout. The constructor finds the list and
 * total-count views by id, stores them in the window's fields, and routes clicks on the pay, clear
 * and car views to onClickView. unbind undoes all of this and may run only once; a second call
 * throws IllegalStateException.
 */
package com.bralemex.canteen.shopcar.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class ShopCarListWindow_ViewBinding implements Unbinder {
  private ShopCarListWindow target;

  private View viewToPay;

  private View textClear;

  private View viewCar;

  @UiThread
  public ShopCarListWindow_ViewBinding(final ShopCarListWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws instead of returning null when the id is missing or the view
    // has a different type.
    target.mListCarFoods = Utils.findRequiredViewAsType(source, R.id.list_car_foods, "field 'mListCarFoods'", ListView.class);
    target.mTextTotalCount = Utils.findRequiredViewAsType(source, R.id.text_total_count, "field 'mTextTotalCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_to_pay, "method 'onClickView'");
    viewToPay = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_clear, "method 'onClickView'");
    textClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_car, "method 'onClickView'");
    viewCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarListWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListCarFoods = null;
    target.mTextTotalCount = null;

    // Clearing the listeners drops their references to the window, so the views no longer keep it
    // alive.
    viewToPay.setOnClickListener(null);
    viewToPay = null;
    textClear.setOnClickListener(null);
    textClear = null;
    viewCar.setOnClickListener(null);
    viewCar = null;
  }
}

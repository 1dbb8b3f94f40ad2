/*
 * Connects OrderDishesActivity to its layout. The constructor looks up each required view by id,
 * assigns it to the activity's fields, and wires the cart icon and confirm bar to onViewClick.
 * unbind reverses all of it. The binding holds the activity until unbind, which may run only once.
 */
package com.bralemex.canteen.seller.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;
import com.bralemex.canteen.ScrollRecyclerView;

public class OrderDishesActivity_ViewBinding implements Unbinder {
  private OrderDishesActivity target;

  private View imageShopCarView;
  private View relativeConfirmView;

  @UiThread
  public OrderDishesActivity_ViewBinding(OrderDishesActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDishesActivity_ViewBinding(final OrderDishesActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, when the id is absent or the view has
    // another type, so layout and field types must stay in step.
    target.mGoodsCateGoryView = Utils.findRequiredViewAsType(source, R.id.goods_meal_list, "field 'mGoodsCateGoryView'", ListView.class);
    target.mGoodsView = Utils.findRequiredViewAsType(source, R.id.goods_recycleView, "field 'mGoodsView'", RecyclerView.class);
    target.mRelativeParent = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'mRelativeParent'", RelativeLayout.class);
    View view;
    // The cart icon is both a field and a click target, so its view is kept to remove the listener
    // in unbind.
    view = Utils.findRequiredView(source, R.id.image_shop_car, "field 'mImageShopCar' and method 'onViewClick'");
    target.mImageShopCar = Utils.castView(view, R.id.image_shop_car, "field 'mImageShopCar'", ImageView.class);
    imageShopCarView = view;
    // Clicks go through DebouncingOnClickListener, and onViewClick then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTextCarCount = Utils.findRequiredViewAsType(source, R.id.text_car_count, "field 'mTextCarCount'", TextView.class);
    target.mRelativeMain = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'mRelativeMain'", RelativeLayout.class);
    target.mTextTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_total_price, "field 'mTextTotalPrice'", TextView.class);
    target.mViewFloat = Utils.findRequiredView(source, R.id.view_float, "field 'mViewFloat'");
    target.mTextEmptyData = Utils.findRequiredViewAsType(source, R.id.text_empty_data, "field 'mTextEmptyData'", TextView.class);
    target.mWeekRecyclerView = Utils.findRequiredViewAsType(source, R.id.week_recycle_view, "field 'mWeekRecyclerView'", ScrollRecyclerView.class);
    // The confirm bar has no field; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.relative_confirm, "method 'onViewClick'");
    relativeConfirmView = view;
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
    OrderDishesActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsCateGoryView = null;
    target.mGoodsView = null;
    target.mRelativeParent = null;
    target.mImageShopCar = null;
    target.mTextCarCount = null;
    target.mRelativeMain = null;
    target.mTextTotalPrice = null;
    target.mViewFloat = null;
    target.mTextEmptyData = null;
    target.mWeekRecyclerView = null;

    // Listeners are removed so the views no longer reference the activity.
    imageShopCarView.setOnClickListener(null);
    imageShopCarView = null;
    relativeConfirmView.setOnClickListener(null);
    relativeConfirmView = null;
  }
}

/*
 * Shows the meals of an order. Each row gives the weekday and meal name, translated from codes by
 * ApiCache, the meal's date, and a nested list of its foods. On every bind it builds a new
 * OrderInfoFoodAdapter over that meal's goods and sets it on the row's NoScrollListView, so that
 * second adapter produces the food rows.
 */
package com.bralemex.canteen.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.order.bean.MenuFoodInfo;
import com.bralemex.canteen.order.bean.OrderMealInfo;
import com.example.commonlibrary.widget.NoScrollListView;

import java.util.List;

public class OrderInfoMealAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference; its size decides the row count.
     */
    private List<OrderMealInfo> mOrderMealList;
    private Context mContext;

    public OrderInfoMealAdapter(Context context, List<OrderMealInfo> orderMealList) {
        mContext = context;
        mOrderMealList = orderMealList;
    }

    @Override
    public int getCount() {
        return mOrderMealList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderMealList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no recycled row is offered; the holder is stored in the tag and read
        // back for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_info_food_item,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderMealInfo orderMealInfo = mOrderMealList.get(position);
        // The ApiCache singleton turns the week and meal codes into labels, which are joined with
        // a single space.
        viewHolder.mTextMeal.setText(String.format("%s %s",
                ApiCache.getInstance().getWeekStr(orderMealInfo.getWeek()),
                ApiCache.getInstance().getMealStr(orderMealInfo.getMeal())));
        viewHolder.mTextChoiceDate.setText(orderMealInfo.getDate());

        // The meal's own goods list is passed to the inner adapter as-is, without copying.
        List<MenuFoodInfo> menuFoodInfoList = orderMealInfo.getGoods();
        // A fresh inner adapter on each bind replaces whatever adapter a recycled row still
        // carried.
        OrderInfoFoodAdapter orderInfoFoodAdapter = new OrderInfoFoodAdapter(mContext, menuFoodInfoList);
        viewHolder.mFoodListView.setAdapter(orderInfoFoodAdapter);
        return convertView;
    }

    /**
     * Caches a meal row's views; ButterKnife.bind fills them when the row is first inflated.
     */
    static class ViewHolder {
        @BindView(R.id.text_meal)
        TextView mTextMeal;
        @BindView(R.id.text_choice_date)
        TextView mTextChoiceDate;
        @BindView(R.id.list_food_view)
        NoScrollListView mFoodListView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

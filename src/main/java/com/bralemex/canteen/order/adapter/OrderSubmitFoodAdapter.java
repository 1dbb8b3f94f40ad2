/*
 * Shows a list of FoodInfo items as rows on the order confirmation screen. getView reuses recycled
 * row views through a ViewHolder kept in the view tag, then fills the name, formatted price and
 * count. When an item is flagged to show its meal type, the row also shows a header built from
 * ApiCache week and meal text around the choice date.
 */
package com.bralemex.canteen.order.adapter;

import android.annotation.SuppressLint;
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
import com.bralemex.canteen.seller.bean.FoodInfo;
import com.bralemex.canteen.util.DataUtil;

import java.util.List;

/**
 * 确认订单食物适配器
 */
public class OrderSubmitFoodAdapter extends BaseAdapter {

    /**
     * Held by reference and never null-checked, so a null list makes getCount throw.
     */
    private List<FoodInfo> mFoodInfoList;
    private Context mContext;

    public OrderSubmitFoodAdapter(List<FoodInfo> mFoodInfoList, Context mContext) {
        this.mFoodInfoList = mFoodInfoList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mFoodInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mFoodInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids change whenever items are inserted or removed.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its holder is stored in
        // the tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_submit_food_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        FoodInfo foodInfo = mFoodInfoList.get(i);
        // Both branches set visibility because a recycled row keeps whatever the previous item
        // set.
        if (foodInfo.isShowMealType()) {
            holder.mTextMealType.setVisibility(View.VISIBLE);
            holder.mViewSplit.setVisibility(View.VISIBLE);
            holder.mTextMealType.setText(ApiCache.getInstance().getWeekStr(foodInfo.getWeek())
                    + " " + foodInfo.getChoiceDate() + " " + ApiCache.getInstance().getMealStr(foodInfo.getMeal()));
        } else {
            holder.mTextMealType.setVisibility(View.GONE);
            holder.mViewSplit.setVisibility(View.GONE);
        }

        holder.mTextFoodName.setText(foodInfo.getName());
        String price = DataUtil.formatPrice(foodInfo.getPrice());
        holder.mTextSellPrice.setText(price);
        // A count of 3 shows as "x3".
        holder.mTextFoodCount.setText("x" + foodInfo.getCount());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.text_meal_type)
        TextView mTextMealType;
        @BindView(R.id.text_food_name)
        TextView mTextFoodName;
        @BindView(R.id.text_food_fee)
        TextView mTextSellPrice;
        @BindView(R.id.text_food_count)
        TextView mTextFoodCount;
        @BindView(R.id.view_split)
        View mViewSplit;

        public ViewHolder(View view) {
            // Fills the annotated fields from the row through its binding class.
            ButterKnife.bind(this, view);
        }
    }

}

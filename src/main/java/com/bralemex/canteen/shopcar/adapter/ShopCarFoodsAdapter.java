/*
 * ListView adapter for the cart's food rows. It reads the caller's list reference directly, so
 * count, items and rows always reflect that list's current contents. Each row shows the name,
 * formatted price and count, and optionally a week, date and meal line. Add and reduce taps go to
 * the listener together with the row's FoodInfo.
 */
package com.bralemex.canteen.shopcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.seller.bean.FoodInfo;
import com.bralemex.canteen.util.DataUtil;

import java.util.List;

/**
 * 购物车底部内容
 */
public class ShopCarFoodsAdapter extends BaseAdapter {

    private Context mContext;
    private List<FoodInfo> mFoodList;
    /**
     * Must be set through setItemClickListener before a row's add or reduce image is tapped,
     * because the click handlers call it directly.
     */
    private OnItemClickListener mItemClickListener;

    public ShopCarFoodsAdapter(Context context,List<FoodInfo> foodList){
        this.mContext = context;
        this.mFoodList = foodList;
    }

    @Override
    public int getCount() {
        return mFoodList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFoodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        try {
            ViewHolder viewHolder = null;
            // A new row is inflated and tagged with its holder. A recycled row reuses the holder
            // stored in its tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_car_foods_item, parent, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final FoodInfo foodInfo = mFoodList.get(position);
            // The date line is hidden when it is not wanted, so a recycled row cannot keep showing
            // an earlier row's date.
            if(foodInfo.isShowMealType()) {
                viewHolder.mTextChoiceDate.setVisibility(View.VISIBLE);
                // Joins the week label, the choice date and the meal label with single spaces.
                viewHolder.mTextChoiceDate.setText(ApiCache.getInstance().getWeekStr(foodInfo.getWeek())+" "+
                        foodInfo.getChoiceDate()+" "+ApiCache.getInstance().getMealStr(foodInfo.getMeal()));
            }else{
                viewHolder.mTextChoiceDate.setVisibility(View.GONE);
            }
            viewHolder.mTextFoodsName.setText(foodInfo.getName());
            viewHolder.mTextSellPrice.setText(DataUtil.formatPrice(foodInfo.getPrice()));
            viewHolder.mTextFoodsCount.setText(String.valueOf(foodInfo.getCount()));
            // 1 = add, 2 = reduce
            viewHolder.mImageAdd.setOnClickListener(v -> {
                mItemClickListener.onItemClick(1,foodInfo);
            });
            viewHolder.mImageReduce.setOnClickListener(v -> {
                mItemClickListener.onItemClick(2,foodInfo);
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Row views, filled in by ButterKnife.bind through the companion binding class.
     */
    static class ViewHolder {
        @BindView(R.id.text_foods_name)
        TextView mTextFoodsName;
        @BindView(R.id.foods_count)
        TextView mTextFoodsCount;
        @BindView(R.id.action_add)
        ImageView mImageAdd;
        @BindView(R.id.action_reduce)
        ImageView mImageReduce;
        @BindView(R.id.text_sell_price)
        TextView mTextSellPrice;
        @BindView(R.id.text_choice_date)
        TextView mTextChoiceDate;
        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Receives add or reduce taps on a cart row, along with that row's FoodInfo.
     */
    public interface OnItemClickListener{
        void onItemClick(int action, FoodInfo foodInfo);
    }

}

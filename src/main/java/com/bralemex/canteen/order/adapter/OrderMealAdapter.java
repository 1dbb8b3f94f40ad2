/*
 * Lists the meals inside one order row, each showing a portion count, a weekday and meal label, a
 * date, and either a menu action or a finished marker. The choice between action and marker
 * depends on DateUtil comparing the meal's date with today's date. Taps on the menu action go to
 * the listener given at construction; OrderAdapter passes one that relays them to its own
 * listener.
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
import com.bralemex.canteen.order.bean.OrderMealInfo;
import com.example.commonlibrary.util.DateUtil;

import java.util.List;

public class OrderMealAdapter extends BaseAdapter {

    /**
     * Single callback for the menu action, receiving the meal of the row that was tapped.
     */
    public interface OnMenuClickListener {
        void onMenuItemClick(OrderMealInfo orderMealInfo);
    }

    private List<OrderMealInfo> mOrderMealInfoList;
    private Context mContext;
    /**
     * Fixed at construction. It may be null, and then taps on the menu action do nothing.
     */
    private OnMenuClickListener mOnMenuClickListener;

    public OrderMealAdapter(Context context,
                            List<OrderMealInfo> orderMealInfoList,
                            OnMenuClickListener onMenuClickListener) {
        mContext = context;
        mOrderMealInfoList = orderMealInfoList;
        mOnMenuClickListener = onMenuClickListener;
    }

    @Override
    public int getCount() {
        return mOrderMealInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderMealInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only without a recycled view; otherwise reuses the holder kept in the tag, so
        // each view state below is set on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_food_item_view,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderMealInfo orderMealInfo = mOrderMealInfoList.get(position);
        // A meal amount of 2 shows as 共2份.
        viewHolder.mTextCount.setText(String.format("共%s份", orderMealInfo.getAmount()));
        // Week and meal codes become labels through the ApiCache singleton and are joined with one
        // space.
        viewHolder.mTextMeal.setText(String.format("%s %s",
                ApiCache.getInstance().getWeekStr(orderMealInfo.getWeek()),
                ApiCache.getInstance().getMealStr(orderMealInfo.getMeal())));
        viewHolder.mTextChoiceDate.setText(orderMealInfo.getDate());
        // The listener is replaced on each bind, so a tap on a recycled row reports the meal that
        // row now shows.
        viewHolder.mTextActionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onMenuItemClick(orderMealInfo);
                }
            }
        });
        // When DateUtil.compareDate is true for the meal's date against today's date,
        // the meal is marked finished and the menu action is hidden. INVISIBLE rather than GONE
        // keeps both views' space in the row. Both branches set both views, so recycled rows never
        // keep the other state.
        String currentDate = DateUtil.getCurrentDate();
        if (DateUtil.compareDate(orderMealInfo.getDate(), currentDate)) {
            viewHolder.mTextMealFinish.setVisibility(View.VISIBLE);
            viewHolder.mTextActionMenu.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mTextMealFinish.setVisibility(View.INVISIBLE);
            viewHolder.mTextActionMenu.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches a meal row's five views; ButterKnife.bind fills them once when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.text_count)
        TextView mTextCount;
        @BindView(R.id.text_meal)
        TextView mTextMeal;
        @BindView(R.id.text_choice_date)
        TextView mTextChoiceDate;
        @BindView(R.id.text_action_menu)
        TextView mTextActionMenu;
        @BindView(R.id.text_meal_finish)
        TextView mTextMealFinish;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

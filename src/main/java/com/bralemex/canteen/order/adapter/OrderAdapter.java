/*
 * Feeds a ListView with one row per order, showing its creation time, portion count, total fee and
 * state, plus a nested list of its meals. For each row, getView parses the order's goods string as
 * JSON into OrderMealInfo objects and gives them to a new OrderMealAdapter for the inner list.
 * Taps on the count text, the pay action and a meal's menu action are forwarded to the one
 * listener set through setOnMenuItemClickListener; each forward is skipped while that listener is
 * null. The adapter holds the caller's list itself, not a copy.
 */
package com.bralemex.canteen.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.bean.OrderMealInfo;
import com.bralemex.canteen.util.DataUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    /**
     * Callbacks through which rows report taps: a meal's menu action, an order's pay action, and
     * the order's count text.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(OrderMealInfo orderMealInfo);

        void onPayItemClick(OrderDetailInfo orderDetailInfo);

        void onOrderItemClick(OrderDetailInfo orderDetailInfo);
    }

    private Context mContext;
    private List<OrderDetailInfo> mOrderDetailList;
    /**
     * May be null. It is read when a tap happens, not when the row is drawn, so a listener set
     * after rows are shown still receives their taps.
     */
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public OrderAdapter(Context context, List<OrderDetailInfo> orderDetailInfoList) {
        mContext = context;
        mOrderDetailList = orderDetailInfoList;
    }

    @Override
    public int getCount() {
        return mOrderDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an order if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when the ListView offers no recycled view; otherwise the holder
        // kept in the tag is reused. Every view state below must therefore be set on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_item_view,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderDetailInfo orderDetailInfo = mOrderDetailList.get(position);
        // Only the first row hides its divider, so no line is drawn above the list; both branches
        // are set because the row may be recycled.
        if (position == 0) {
            viewHolder.mViewSplit.setVisibility(View.GONE);
        } else {
            viewHolder.mViewSplit.setVisibility(View.VISIBLE);
        }
        String orderState = orderDetailInfo.getState();
        viewHolder.mTextCreateTime.setText(orderDetailInfo.getCreatedDate());
        // The goods amount fills the count format, e.g. 3 gives 共3份. The pay fee goes through
        // DataUtil.formatPrice and is placed after the ¥ sign of the total label.
        viewHolder.mTextCount.setText(String.format("共%s份", orderDetailInfo.getGoodsAmount()));
        viewHolder.mTextPayFee.setText(String.format("总价：¥ %s",
                DataUtil.formatPrice(orderDetailInfo.getPayFee())));

        String mealInfoStr = orderDetailInfo.getGoods();
        // The goods field holds a JSON array that the shared Gson parses on every bind. The
        // anonymous TypeToken subclass keeps the List<OrderMealInfo> element type for Gson.
        List<OrderMealInfo> orderMealInfoList = ApiCache.gson.fromJson(mealInfoStr,
                new TypeToken<List<OrderMealInfo>>() {
                }.getType());
        // A new inner adapter is built on each bind. Its menu taps are relayed to the outer
        // listener as it stands at tap time.
        OrderMealAdapter orderMealAdapter = new OrderMealAdapter(mContext, orderMealInfoList,
                new OrderMealAdapter.OnMenuClickListener() {
                    @Override
                    public void onMenuItemClick(OrderMealInfo orderMealInfo) {
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(orderMealInfo);
                        }
                    }
                });
        // Click listeners are replaced on each bind, so a recycled row reports the order it now
        // shows, captured here as orderDetailInfo.
        viewHolder.mTextCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onOrderItemClick(orderDetailInfo);
                }
            }
        });

        viewHolder.mTextPayAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onPayItemClick(orderDetailInfo);
                }
            }
        });

        viewHolder.mMealListView.setAdapter(orderMealAdapter);
        // CREATED shows the pay action and hides the state label. PAID does the reverse and labels
        // the order as paid; any other state does so too with the layout's closed label.
        if (TextUtils.equals(orderState, "CREATED")) {
            viewHolder.mTextPayAction.setVisibility(View.VISIBLE);
            viewHolder.mTextOrderState.setVisibility(View.GONE);
        } else if (TextUtils.equals(orderState, "PAID")) {
            viewHolder.mTextPayAction.setVisibility(View.GONE);
            viewHolder.mTextOrderState.setVisibility(View.VISIBLE);
            viewHolder.mTextOrderState.setText("已支付");
        } else {
            viewHolder.mTextPayAction.setVisibility(View.GONE);
            viewHolder.mTextOrderState.setVisibility(View.VISIBLE);
            viewHolder.mTextOrderState.setText("已关闭");
        }
        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null turns all forwarding off.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Caches a row's views once per inflated row. ButterKnife.bind fills the fields, which the
     * binding class writes directly, so they cannot be private.
     */
    static class ViewHolder {
        @BindView(R.id.text_create_time)
        TextView mTextCreateTime;
        @BindView(R.id.text_count)
        TextView mTextCount;
        @BindView(R.id.text_pay_fee)
        TextView mTextPayFee;
        @BindView(R.id.text_order_state)
        TextView mTextOrderState;
        @BindView(R.id.meal_list_view)
        ListView mMealListView;
        @BindView(R.id.view_split)
        View mViewSplit;
        @BindView(R.id.text_pay_action)
        TextView mTextPayAction;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

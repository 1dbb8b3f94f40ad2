/*
 * RecyclerView adapter for dish rows over a FoodInfo list it does not copy. onBindViewHolder fills
 * each row from its food and shows the count and reduce button only when the count is above 0.
 * Taps on add or reduce are passed to the listener with a type code, the tapped view and the
 * current position; the listener changes counts and then notifies the adapter.
 */
package com.bralemex.canteen.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.seller.bean.FoodInfo;
import com.bralemex.canteen.util.DataUtil;
import com.bralemex.canteen.util.PicUtil;

import java.util.List;

/**
 * 点菜列表: keeps the caller's list itself, so changes show after notifyDataSetChanged.
 */
public class OrderDishesAdapter extends RecyclerView.Adapter<OrderDishesAdapter.ViewHolder> {

    private List<FoodInfo> mFoodList;
    private Context mContext;
    /**
     * The click handlers dereference this without a check, so setOnItemClickListener must be
     * called before any add or reduce tap.
     */
    private OnItemClickListener mListener;

    public OrderDishesAdapter(List<FoodInfo> foodList, Context context) {
        mFoodList = foodList;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_dishes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FoodInfo food = mFoodList.get(position);
        // The header text is set even while hidden, so showing it later needs only a visibility
        // change.
        holder.mTextClassify.setVisibility(food.isShowClassify() ? View.VISIBLE : View.GONE);
        holder.mTextClassify.setText(food.getClassify());
        holder.mTextName.setText(food.getName());
        holder.mTextPrice.setText(DataUtil.formatPrice(food.getPrice()));
        // A null unit gives an empty suffix; for example, unit "份" shows as "/份".
        holder.mTextUnit.setText(food.getUnit() == null ? "" : "/" + food.getUnit());
        // The image URL is the picture path followed by the foods_pic_format string filled with
        // "130" and "120".
        PicUtil.loadFoodPicByGlide(mContext, food.getPicture() + String.format(
                mContext.getString(R.string.foods_pic_format), "130", "120"), holder.mImageFood);
        // Count and "-" show only once the dish is in the cart.
        int shown = food.getCount() > 0 ? View.VISIBLE : View.INVISIBLE;
        // The count text is set even at 0; INVISIBLE keeps the views' space in the layout, unlike
        // GONE.
        holder.mTextCount.setText(String.valueOf(food.getCount()));
        holder.mTextCount.setVisibility(shown);
        holder.mImageReduce.setVisibility(shown);
        // 1 = add, 2 = reduce; the tapped button is passed on for the fly-to-cart animation.
        holder.mImageAdd.setOnClickListener(v -> {
            // The position is read at click time, not bind time, so it stays correct after earlier
            // rows move; the listener is replaced on each bind.
            mListener.onItemClick(1, v, holder.getAdapterPosition());
        });
        holder.mImageReduce.setOnClickListener(v -> {
            mListener.onItemClick(2, v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // The size of the shared list, so adding or removing foods needs a notify call from the
        // caller.
        return mFoodList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int type, View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_classify)
        TextView mTextClassify;
        @BindView(R.id.text_food_name)
        TextView mTextName;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.text_unit)
        TextView mTextUnit;
        @BindView(R.id.text_count)
        TextView mTextCount;
        @BindView(R.id.image_food)
        ImageView mImageFood;
        @BindView(R.id.action_add)
        ImageView mImageAdd;
        @BindView(R.id.action_reduce)
        ImageView mImageReduce;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the eight view fields through OrderDishesAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}

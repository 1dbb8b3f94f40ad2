/*
 * Feeds a RecyclerView with recommended-store cards built from StoreListInfo entries. Each card
 * shows a name, score, monthly sales, a logo image and a closed marker. The constructor's list is
 * shared: getRecommendStore returns the same object, and refreshRecommendStore replaces its
 * contents in place and then redraws every row. Row clicks go to an optional listener set after
 * construction, which receives the adapter position.
 */
package com.bralemex.canteen.home.adapter;

import android.annotation.SuppressLint;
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
import com.bralemex.canteen.home.bean.StoreListInfo;
import com.bralemex.canteen.util.PicUtil;

import java.util.List;

public class RecommendStoreAdapter extends RecyclerView.Adapter<RecommendStoreAdapter.ViewHolder> {

    private Context mContext;
    private List<StoreListInfo> mStoreList;
    private OnItemRecommendClickListener mItemRecommendClickListener;

    public interface OnItemRecommendClickListener {
        void onItemRecommendClick(int position);
    }

    public RecommendStoreAdapter(Context context, List<StoreListInfo> list) {
        mContext = context;
        mStoreList = list;
    }

    public List<StoreListInfo> getRecommendStore() {
        return mStoreList;
    }

    /**
     * Clears and refills the same list object, so anyone holding it from getRecommendStore sees
     * the new entries. If the argument is that same list, clear empties it first and addAll then
     * adds nothing.
     */
    public void refreshRecommendStore(List<StoreListInfo> storeListInfos) {
        mStoreList.clear();
        mStoreList.addAll(storeListInfos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_store_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StoreListInfo storeInfo = mStoreList.get(position);
        holder.mTextStoreName.setText(storeInfo.getName());
        // The score is stored in tenths. A raw 45 shows as 评分 4.5, and dividing by 10f keeps the
        // fraction.
        holder.mTextStoreScore.setText("评分 " + (storeInfo.getScore() / 10f));
        holder.mTextStoreMonth.setText("月销 " + storeInfo.getMonthSale());

        // The logo address gets a size suffix from foods_pic_format, with 226 and 140 filled in.
        String url = storeInfo.getLogo() + String.format(mContext.getString(R.string.foods_pic_format), "226", "140");
        PicUtil.loadStorePicByGlide(mContext, url, holder.mImageStore);

        // The lambda captures the position from bind time, but it reads the listener field at
        // click time. A listener set after binding therefore still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mItemRecommendClickListener != null) {
                mItemRecommendClickListener.onItemRecommendClick(position);
            }
        });

        // 商家是否营业
        if (storeInfo.isOpening()) {
            // Both branches set the visibility because a recycled holder would otherwise keep the
            // previous store's state. INVISIBLE keeps the label's space in the card.
            holder.mTextStoreState.setVisibility(View.INVISIBLE);
        } else {
            holder.mTextStoreState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mStoreList.size();
    }

    public void setItemRecommendClickListener(OnItemRecommendClickListener listener) {
        this.mItemRecommendClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes whenever rows shift.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_store_name)
        TextView mTextStoreName;
        @BindView(R.id.text_store_score)
        TextView mTextStoreScore;
        @BindView(R.id.text_store_month)
        TextView mTextStoreMonth;
        @BindView(R.id.image_store)
        ImageView mImageStore;
        @BindView(R.id.text_store_state)
        TextView mTextStoreState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

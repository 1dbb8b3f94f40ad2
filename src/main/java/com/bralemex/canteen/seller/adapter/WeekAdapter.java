/*
 * RecyclerView adapter for a row of day cells, built from a WeekInfo list it keeps by reference.
 * Each cell shows a weekday and a date, both coloured by the day's checked flag. A tap reports the
 * cell's current position to the listener, which is expected to move the checked flag and refresh.
 */
package com.bralemex.canteen.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.seller.bean.WeekInfo;

import java.util.List;

/**
 * 订餐日期: one cell per day, the checked day in the theme colour.
 */
public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder> {

    private Context mContext;
    private List<WeekInfo> mWeekList;
    private OnItemClickListener mListener;

    public WeekAdapter(Context context, List<WeekInfo> weekList) {
        mContext = context;
        mWeekList = weekList;
    }

    /**
     * Returns the same list object, so a caller can flip checked flags in place and then notify.
     */
    public List<WeekInfo> getWeekList() {
        return mWeekList;
    }

    /**
     * Must be set before any cell is tapped; the click handler calls it without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_week, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeekInfo week = mWeekList.get(position);
        holder.mTextWeek.setText(week.getWeek_v());
        holder.mTextDate.setText(week.getDate_day());
        // One colour for both lines, picked from the checked flag on every bind so recycled cells
        // do not keep an old highlight.
        int color = ContextCompat.getColor(mContext, week.isChecked() ? R.color.main_theme_color : R.color.mainTextColor);
        holder.mTextWeek.setTextColor(color);
        holder.mTextDate.setTextColor(color);
        holder.itemView.setOnClickListener(v -> {
            // Reads the adapter position at click time, so it is current even if the list changed
            // after binding.
            mListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list the caller passed in, including later changes the caller makes to it.
        return mWeekList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_week)
        TextView mTextWeek;
        @BindView(R.id.text_date)
        TextView mTextDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

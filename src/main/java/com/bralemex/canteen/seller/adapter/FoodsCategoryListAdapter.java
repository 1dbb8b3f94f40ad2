/*
 * ListView adapter over the caller's MealType list. getView reuses rows through a ViewHolder kept
 * in the row tag and colours each row from its checked flag. A new selection shows only after the
 * caller changes the flags and notifies the adapter.
 */
package com.bralemex.canteen.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.seller.bean.MealType;

import java.util.List;

/**
 * 餐别列表: the checked meal on white in the theme colour, the others on grey.
 */
public class FoodsCategoryListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so caller edits are seen on the next redraw.
     */
    private List<MealType> mMealTypeList;
    private Context mContext;

    public FoodsCategoryListAdapter(List<MealType> mealTypeList, Context context) {
        mMealTypeList = mealTypeList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mMealTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMealTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder is stored in the tag; a recycled row gets its
        // holder back without another view lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_foods_category, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MealType mealType = mMealTypeList.get(position);
        holder.mTextName.setText(mealType.getName());
        boolean checked = mealType.isChecked();
        // Text and background colours are set on every call, because a recycled row still carries
        // the colours of the row it last showed.
        holder.mTextName.setTextColor(ContextCompat.getColor(mContext, checked ? R.color.main_theme_color : R.color.mainTextColor));
        holder.mTextName.setBackgroundColor(ContextCompat.getColor(mContext, checked ? R.color.white : R.color.bg_gray));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.text_name) TextView mTextName;

        public ViewHolder(View view) {
            // Fills mTextName from the row through the generated holder binding.
            ButterKnife.bind(this, view);
        }
    }
}

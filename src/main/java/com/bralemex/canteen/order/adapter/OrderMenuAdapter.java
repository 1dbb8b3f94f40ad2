/*
 * Lists foods with only a name and a quantity, one row per MenuFoodInfo in the list given at
 * construction. Rows are recycled, and the holder kept in each view's tag spares repeated view
 * lookups.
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
import com.bralemex.canteen.order.bean.MenuFoodInfo;

import java.util.List;

public class OrderMenuAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference rather than copied.
     */
    private List<MenuFoodInfo> mMenuFoodInfoList;
    private Context mContext;

    public OrderMenuAdapter(Context context, List<MenuFoodInfo> menuFoodInfoList) {
        mContext = context;
        mMenuFoodInfoList = menuFoodInfoList;
    }

    @Override
    public int getCount() {
        return mMenuFoodInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuFoodInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no recycled row is offered; the new holder is stored in the tag for
        // later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_food_item,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MenuFoodInfo menuFoodInfo = mMenuFoodInfoList.get(position);
        viewHolder.mTextFoodName.setText(menuFoodInfo.getName());
        // An amount of 4 is shown as "x4".
        viewHolder.mTextCount.setText(String.format("x%s", menuFoodInfo.getAmount()));
        return convertView;
    }

    /**
     * Caches the two views of a food row; ButterKnife.bind fills them when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.text_food_name)
        TextView mTextFoodName;
        @BindView(R.id.text_count)
        TextView mTextCount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

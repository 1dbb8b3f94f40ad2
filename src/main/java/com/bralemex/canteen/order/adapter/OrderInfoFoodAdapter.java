/*
 * Lists the foods of one meal, each row showing a picture, the name, a count and a formatted
 * price. getView reuses a recycled row's holder when one exists. It fills the texts from the
 * MenuFoodInfo at that position and asks PicUtil to load the picture into the row's image.
 */
package com.bralemex.canteen.order.adapter;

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
import com.bralemex.canteen.order.bean.MenuFoodInfo;
import com.bralemex.canteen.util.DataUtil;
import com.bralemex.canteen.util.PicUtil;

import java.util.List;

public class OrderInfoFoodAdapter extends BaseAdapter {

    private Context mContext;
    private List<MenuFoodInfo> mMenuFoodInfoList;

    public OrderInfoFoodAdapter(Context context, List<MenuFoodInfo> menuFoodInfoList) {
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
        // A row is inflated only when none is recycled; the holder travels in the view's tag, so
        // later binds skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_info_item,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MenuFoodInfo menuFoodInfo = mMenuFoodInfoList.get(position);
        viewHolder.mTextFoodName.setText(menuFoodInfo.getName());
        // Amount 2 is shown as "x2".
        viewHolder.mTextCount.setText(String.format("x%s", menuFoodInfo.getAmount()));
        String price = DataUtil.formatPrice(menuFoodInfo.getPrice());
        viewHolder.mTextPrice.setText(price);

        // The image address is the food's picture string with a suffix appended. The suffix comes
        // from the foods_pic_format string resource, formatted with the arguments "130" and "120"
        // on each bind.
        String picStr = menuFoodInfo.getPicture() + String.format(mContext.getString(R.string.foods_pic_format),
                "130", "120");
        // Requested on every bind, so a recycled image view is asked to show the current food's
        // picture.
        PicUtil.loadFoodPicByGlide(mContext, picStr, viewHolder.mImageFood);
        return convertView;
    }

    /**
     * Caches a food row's four views; ButterKnife.bind fills them once when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.image_food)
        ImageView mImageFood;
        @BindView(R.id.text_food_name)
        TextView mTextFoodName;
        @BindView(R.id.text_count)
        TextView mTextCount;
        @BindView(R.id.text_price)
        TextView mTextPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

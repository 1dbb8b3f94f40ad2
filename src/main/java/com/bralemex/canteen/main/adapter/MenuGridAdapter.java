/*
 * Fills a grid with one cell per LabelInfo, showing the label's name and an image. getView
 * inflates and binds a cell only when no recycled view is passed in, and keeps the ViewHolder in
 * the view's tag for later reuse. The label whose id is "0" gets a bundled drawable and a visible
 * corner text. Every other label loads its logo over HTTP, with size parameters appended to the
 * address.
 */
package com.bralemex.canteen.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.main.bean.LabelInfo;
import com.bralemex.canteen.util.PicUtil;

import java.util.List;

public class MenuGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, and getCount and getView read it on each call, so a null list fails on
     * first use.
     */
    private List<LabelInfo> mLabelList;

    public MenuGridAdapter(Context context, List<LabelInfo> labelList) {
        mContext = context;
        mLabelList = labelList;
    }

    @Override
    public int getCount() {
        return mLabelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLabelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_menu_item, parent, false);
            holder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled view skips the id lookups in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LabelInfo labelInfo = mLabelList.get(position);
        holder.mTextCanteensName.setText(labelInfo.getName());
        String imgStr = labelInfo.getLogo();
        // Calling equals on the literal lets a null id fall through to the else branch.
        if ("0".equals(labelInfo.getId())) {
            holder.mImageLabel.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_shop_label));
            holder.mTextShopCorners.setVisibility(View.VISIBLE);
        } else {
            // The store_pic_format string is filled with "100" twice and appended to the logo; a
            // null logo becomes the text "null" followed by that suffix.
            imgStr += String.format(mContext.getString(R.string.store_pic_format), "100", "100");
            PicUtil.loadHttpPicNoCorner(mContext, imgStr, holder.mImageLabel);
            // Both branches must set visibility, because a recycled cell keeps the previous
            // label's state; INVISIBLE still keeps the text's space in the layout.
            holder.mTextShopCorners.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.image_canteens)
        ImageView mImageLabel;
        @BindView(R.id.text_canteens_name)
        TextView mTextCanteensName;
        @BindView(R.id.text_shop_corners)
        TextView mTextShopCorners;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Supplies a RecyclerView with one grid cell per LabelInfo, showing the label's name and its logo
 * image. Each cell is inflated from layout_grid_menu_item. On each bind, the cell reads its entry
 * from the list given to the constructor, which is stored by reference and not copied.
 */
package com.bralemex.canteen.home.adapter;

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
import com.bralemex.canteen.main.bean.LabelInfo;
import com.bralemex.canteen.util.PicUtil;

import java.util.List;

public class MenuRecycleAdapter extends RecyclerView.Adapter<MenuRecycleAdapter.ViewHolder> {

    private Context mContext;
    private List<LabelInfo> mLabelList;

    public MenuRecycleAdapter(Context context, List<LabelInfo> list) {
        mContext = context;
        mLabelList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's params apply while leaving
        // it to RecyclerView to attach the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LabelInfo labelInfo = mLabelList.get(position);
        holder.mTextCanteensName.setText(labelInfo.getName());
        // Appends a size suffix to the logo address, built by filling the store_pic_format
        // resource with width 100 and height 100.
        String url = labelInfo.getLogo() + String.format(mContext.getString(R.string.store_pic_format), "100", "100");
        PicUtil.loadHttpPicNoCorner(mContext, url, holder.mImageLabel);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size on every call.
        return mLabelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_canteens)
        ImageView mImageLabel;
        @BindView(R.id.text_canteens_name)
        TextView mTextCanteensName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the two annotated fields from itemView. The returned Unbinder is discarded.
            ButterKnife.bind(this, itemView);
        }
    }
}

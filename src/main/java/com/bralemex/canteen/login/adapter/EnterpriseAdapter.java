/*
 * List adapter that shows each enterprise's name in one row, reusing recycled row views and their
 * ViewHolder so views are not inflated and looked up again.
 */
package com.bralemex.canteen.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.login.bean.EnterpriseInfo;

import java.util.List;

/**
 * 企业列表：每行显示企业名称
 */
public class EnterpriseAdapter extends BaseAdapter {
    private Context mContext;
    private List<EnterpriseInfo> mEnterpriseList;

    public EnterpriseAdapter(Context context, List<EnterpriseInfo> enterpriseList) {
        mContext = context;
        mEnterpriseList = enterpriseList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mEnterpriseList == null ? 0 : mEnterpriseList.size();
    }

    @Override
    public EnterpriseInfo getItem(int position) {
        // No bounds or null check here; the list view only asks for positions below getCount.
        return mEnterpriseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the row's layout params without adding
            // the row to the list yet.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enterprise, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, set when the row was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextEnterpriseName.setText(getItem(position).getName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.text_enterprise_name) TextView mTextEnterpriseName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Supplies a ListView with one row per payment type, reading from the caller's list. Each row is
 * inflated once and gets a ViewHolder bound through ButterKnife, kept as the view's tag so
 * recycled rows can reuse it. getView upper-cases the entry's name and shows the display name
 * ApiCache returns for that key. It then picks a logo by matching the key against fixed codes.
 * Finally it shows a checked or unchecked mark, except for three codes that get no mark at all.
 */
package com.bralemex.canteen.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.pay.bean.PayTypeInfo;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter
{
    /**
     * Held by reference, not copied; getCount, getItem and getView all read it directly, so it
     * must not be null.
     */
    private List<PayTypeInfo> mPayTypeList;
    private Context           mContext;

    public PayTypeAdapter(List<PayTypeInfo> payTypeList, Context context)
    {
        mPayTypeList = payTypeList;
        mContext = context;
    }

    @Override public int getCount()
    {
        return mPayTypeList.size();
    }

    @Override public Object getItem(int position)
    {
        return mPayTypeList.get(position);
    }

    @Override public long getItemId(int position)
    {
        // The position doubles as the id, so ids stay tied to a row only while the list order is
        // unchanged.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // attachToRoot is false because the ListView adds the returned row itself; parent is
            // passed only for layout parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pay_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled row still carries the holder stored by setTag when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        PayTypeInfo payTypeInfo = mPayTypeList.get(position);
        // Upper-casing makes the match below case-insensitive: a name of "wechat" becomes "WECHAT"
        // and gets the WeChat logo. A null name throws here.
        String payType = payTypeInfo.getName().toUpperCase();
        holder.mTextName.setText(ApiCache.getInstance().getPayName(payType));

        if (TextUtils.equals(payType, "WECHAT"))
        {
            holder.mImageLab.setImageResource(R.drawable.ic_wx_pay);
        }
        else if (TextUtils.equals(payType, "ALIPAY"))
        {
            holder.mImageLab.setImageResource(R.drawable.ic_ali_pay);
        }
        else if (TextUtils.equals(payType, "CHINAPAY"))
        {
            holder.mImageLab.setImageResource(R.drawable.ic_cloud_pay);
        }
        else if (TextUtils.equals(payType, "BOC"))
        {
            holder.mImageLab.setImageResource(R.drawable.ic_boc_pay);
        }
        else if (TextUtils.equals(payType, "PSBC"))
        {
            holder.mImageLab.setImageResource(R.drawable.ic_postal_pay);
        }
        else if (TextUtils.equals(payType, "QPAY"))
        {
            holder.mImageLab.setImageResource(R.drawable.ic_qq_pay);
        }
        else if (TextUtils.equals(payType, "BESTPAY"))
        {
            holder.mImageLab.setImageResource(R.drawable.ic_bestpay_pay);
        }
        else if (TextUtils.equals(payType, "EPAY"))
        {
            holder.mImageLab.setImageResource(R.drawable.ic_epay_pay);
        }
        else if (TextUtils.equals(payType, "CMPAY"))
        {
            holder.mImageLab.setImageResource(R.drawable.ic_cmpay_pay);
        }
        else
        {
            // Resource 0 clears the logo a recycled row may still show.
            holder.mImageLab.setImageResource(0);
        }

        // These three codes never show a mark, whatever isChecked holds; every other code shows
        // the dark icon when checked and the default icon otherwise.
        if (TextUtils.equals(payType, "BESTPAY") || TextUtils.equals(payType, "EPAY")
                || TextUtils.equals(payType, "CMPAY"))
        {
            holder.mImageArrow.setImageResource(0);
        }
        else
        {
            if (payTypeInfo.isChecked())
            {
                holder.mImageArrow.setImageResource(R.drawable.ic_check_dark);
            }
            else
            {
                holder.mImageArrow.setImageResource(R.drawable.ic_check_default);
            }
        }

        return convertView;
    }

    /**
     * Caches a row's three views so getView skips repeated id lookups. The fields are
     * package-visible so the generated binding class can assign them.
     */
    static class ViewHolder
    {
        @BindView(R.id.image_lab) ImageView mImageLab;
        @BindView(R.id.text_name) TextView  mTextName;
        @BindView(R.id.image_arrow) ImageView mImageArrow;

        public ViewHolder(View view)
        {
            // ButterKnife.bind fills the @BindView fields through
            // PayTypeAdapter$ViewHolder_ViewBinding; the returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows the enterprise choices in a drop-down popup over a content view supplied by the caller.
 * The constructor binds the list view from that content, fills it through EnterpriseAdapter and
 * wires item clicks to a listener that setEnterpriseClickListener sets later. A click hands the
 * chosen EnterpriseInfo to the listener and then closes the popup.
 */
package com.bralemex.canteen.login.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.login.adapter.EnterpriseAdapter;
import com.bralemex.canteen.login.bean.EnterpriseInfo;
import com.example.commonlibrary.widget.ConstraintHeightListView;

import java.util.List;

public class EnterprisePopupWindow extends PopupWindow {

    @BindView(R.id.list_enterprise_view)
    ConstraintHeightListView mEnterpriseListView;

    private Context mContext;
    private List<EnterpriseInfo> mEnterpriseInfoList;
    private EnterpriseClickListener mEnterpriseClickListener;

    public EnterprisePopupWindow(Context context, View view, List<EnterpriseInfo> enterpriseList, int width, int height) {
        super(view, width, height);
        this.mContext = context;
        // Binding must come before initViews, which uses mEnterpriseListView, and the content view
        // must contain list_enterprise_view.
        ButterKnife.bind(this, view);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        mEnterpriseInfoList = enterpriseList;
        initViews();
    }

    private void initViews() {
        EnterpriseAdapter enterpriseAdapter = new EnterpriseAdapter(mContext, mEnterpriseInfoList);
        mEnterpriseListView.setAdapter(enterpriseAdapter);
        mEnterpriseListView.setOnItemClickListener((adapterView, view, position, id) -> {
            EnterpriseInfo enterpriseInfo = (EnterpriseInfo) adapterView.getAdapter().getItem(position);
            // If no listener has been set, a click neither reports nor dismisses, so the popup
            // stays open.
            if (mEnterpriseClickListener != null) {
                mEnterpriseClickListener.onItemEnterpriseClick(enterpriseInfo);
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API level 24 only, the height is recomputed as the space from the anchor's visible
        // bottom edge to the screen bottom. For example, a 1920-pixel screen with an anchor ending
        // at 400 gives a popup 1520 pixels tall.
        if (Build.VERSION.SDK_INT == 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    //设置监听
    public void setEnterpriseClickListener(EnterpriseClickListener enterpriseClickListener) {
        this.mEnterpriseClickListener = enterpriseClickListener;
    }

    public interface EnterpriseClickListener {
        void onItemEnterpriseClick(EnterpriseInfo enterpriseInfo);
    }

}

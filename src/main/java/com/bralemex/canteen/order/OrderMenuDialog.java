/*
 * Shows one meal's goods in a dialog. The constructor stores the context and OrderMealInfo, then
 * inflates the menu layout, binds its views and writes a week, meal and date heading. It fills the
 * list through OrderMenuAdapter, and the close image dismisses the dialog.
 */
package com.bralemex.canteen.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.base.BaseDialog;
import com.bralemex.canteen.order.adapter.OrderMenuAdapter;
import com.bralemex.canteen.order.bean.OrderMealInfo;

public class OrderMenuDialog extends BaseDialog {

    @BindView(R.id.text_meal)
    TextView mTextMeal;
    @BindView(R.id.food_list_view)
    ListView mListView;

    private Context mContext;
    private OrderMealInfo mOrderMealInfo;

    /**
     * Both fields must be assigned before initViews, which reads them.
     */
    public OrderMenuDialog(Context context, OrderMealInfo orderMealInfo) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mOrderMealInfo = orderMealInfo;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // ApiCache turns the week and meal codes into display text; the heading joins those two
        // and the date with single spaces.
        mTextMeal.setText(String.format("%s %s %s", ApiCache.getInstance().getWeekStr(mOrderMealInfo.getWeek()),
                ApiCache.getInstance().getMealStr(mOrderMealInfo.getMeal()), mOrderMealInfo.getDate()));
        OrderMenuAdapter menuAdapter = new OrderMenuAdapter(mContext, mOrderMealInfo.getGoods());
        mListView.setAdapter(menuAdapter);
    }

    @OnClick(R.id.image_close)
    public void onViewClick() {
        dismiss();
    }
}

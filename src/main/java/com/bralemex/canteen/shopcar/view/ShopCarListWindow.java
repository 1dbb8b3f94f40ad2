/*
 * Popup window that lists the cart and reports its changes to a listener supplied by the caller.
 * Construction inflates and binds the layout, then builds the presenter, which hands back its
 * adapter through setShopCarAdapter and loads the meal list. setFoodMealTypeList then starts the
 * cart load, and each load ends in setTotalPriceAndCount. Item clicks in the list add or remove
 * one portion of a food, and the buttons clear the cart, go to payment, or close the window.
 */
package com.bralemex.canteen.shopcar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.order.bean.FoodMealInfo;
import com.bralemex.canteen.seller.bean.FoodInfo;
import com.bralemex.canteen.shopcar.adapter.ShopCarFoodsAdapter;
import com.bralemex.canteen.shopcar.presenter.ShopCarPresenter;
import com.bralemex.canteen.shopcar.presenter.impl.ShopCarPresenterImpl;

import java.util.List;

/**
 * 购物车
 */

public class ShopCarListWindow extends PopupWindow implements IShopCarView, ShopCarFoodsAdapter.OnItemClickListener {

    @BindView(R.id.list_car_foods)
    ListView mListCarFoods;
    @BindView(R.id.text_total_count)
    TextView mTextTotalCount;
    private Context mContext;
    private View mWindowView;

    private String mCanteen;
    private FoodInfo mCurrentFood;
    private ShopCarPresenter mShopCarPresenter;
    @SuppressWarnings("all")
    private ShopCarCallListener mShopCarCallListener;
    private List<FoodInfo> mDownLineFoodList;

    public ShopCarListWindow(Context context, String canteen, List<FoodInfo> downLineFoodList,
                             ShopCarCallListener listener) {
        super(context);
        this.mCanteen = canteen;
        this.mContext = context;
        this.mShopCarCallListener = listener;
        this.mDownLineFoodList = downLineFoodList;
        initViews();
    }

    private void initViews() {
        mWindowView = LayoutInflater.from(mContext).inflate(R.layout.layout_shop_car_view, null);

        setContentView(mWindowView);
        // Binding has to come before loadData, because the presenter's constructor calls
        // setShopCarAdapter, which uses mListCarFoods.
        ButterKnife.bind(this, mWindowView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setAnimationStyle(R.style.pop_enter_exit_style);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        loadData();
    }

    private void loadData() {
        mShopCarPresenter = new ShopCarPresenterImpl(mContext, mCanteen, mDownLineFoodList, this);
        // 从数据库中获取食谱列表
        mShopCarPresenter.getFoodMealListFromDb();
    }

    @Override
    public void onItemClick(int type, FoodInfo foodInfo) {
        // Kept so the listener can be told which food changed once the reload reports its totals.
        this.mCurrentFood = foodInfo;
        // 添加一份商品 到购物车
        if (type == 1) {
            // Type 1 raises the count in memory at once; the presenter raises the count in the
            // database separately.
            mCurrentFood.setCount(mCurrentFood.getCount() + 1);
            mShopCarPresenter.insertFoodsToDb(foodInfo);
        } else if (type == 2) {
            // Removal is skipped at a count of 0, so this path never takes the count below zero.
            if (mCurrentFood.getCount() > 0) {
                mCurrentFood.setCount(mCurrentFood.getCount() - 1);
                // 从购物车中删除一份指定商品
                mShopCarPresenter.deleteFoodsFromDb(foodInfo.getId(), foodInfo.getChoiceDate(), foodInfo.getMeal());
            }
        }
    }

    @Override
    public void setShopCarAdapter(ShopCarFoodsAdapter adapter) {
        adapter.setItemClickListener(this);
        mListCarFoods.setAdapter(adapter);
    }

    @Override
    public void onClearCarResult(int deleteItemCount) {
        if (mShopCarPresenter != null) {
            mShopCarPresenter.getShopCarFoodsFromDb(mShopCarPresenter.getFoodMealTypeData());
        }
        // The listener is called right after the reload starts, before its result arrives.
        mShopCarCallListener.onClearShopCarResult();
    }

    @Override
    public void setTotalPriceAndCount(int totalPrice, int totalCount) {
        mShopCarCallListener.onShopCarChangeListener();
        // mCurrentFood is set only in onItemClick, so loads before the first item click report
        // null here.
        mShopCarCallListener.onCarCurrentItem(mCurrentFood);
        mTextTotalCount.setText(String.format("本次预定共%s份", totalCount));
    }

    @Override
    public void setFoodMealTypeList(List<FoodMealInfo> foodMealList) {
        // 刷新购物车食谱数据
        if (foodMealList.size() > 0) {
            mShopCarPresenter.getShopCarFoodsFromDb(foodMealList);
        }
    }

    public interface ShopCarCallListener {

        void onShopCarChangeListener();

        void onViewToPay();

        void onClearShopCarResult();

        void onCarCurrentItem(FoodInfo shopCarFoodInfo);

    }

    // 事件点击监听
    @OnClick({R.id.view_to_pay, R.id.text_clear, R.id.view_car})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.text_clear:
                mShopCarPresenter.clearShopCar();
                break;
            case R.id.view_to_pay:
                if (mShopCarPresenter != null) {
                    mShopCarCallListener.onViewToPay();
                }
                break;
            case R.id.view_car:
                dismiss();
                break;
        }
    }
}

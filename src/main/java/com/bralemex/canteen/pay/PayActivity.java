/*
 * Pays one order. onCreate reads the order number and fee from the intent and builds a
 * single-choice list of pay types from the cached "payTypes" string. Confirm turns the checked
 * type into PayParams and asks the presenter for a pay order. onSubmitOrderResult then starts
 * Alipay through the presenter, WeChat through a PayReq, or the BOC web page through a
 * PaymentLauncher, whose answer comes back in onNewIntent. A paid Alipay or BOC result fetches the
 * order detail, and setOrderDetail opens the order page; an unpaid result warns and enables
 * confirm again. mPayType and mOrderNo are shared by every step, so confirm must run before any
 * result callback.
 */
package com.bralemex.canteen.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.MyApplication;
import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.order.OrderInfoActivity;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.bean.WeChatOrderInfo;
import com.bralemex.canteen.pay.adapter.PayTypeAdapter;
import com.bralemex.canteen.pay.bean.PayParams;
import com.bralemex.canteen.pay.bean.PayTypeInfo;
import com.bralemex.canteen.pay.presenter.impl.PayPresenterImpl;
import com.bralemex.canteen.pay.view.IPayView;
import com.bralemex.canteen.util.DataUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PaymentLauncher;
import unnamed.PaymentLauncherFactory;

/**
 * 订单支付: extras payFee (fen) and orderNo. The chosen pay type gets a pay order from the server
 * and is launched with it; a BOC result comes back here as a canteenpay://pay link (singleTask).
 */
public class PayActivity extends BaseActivity implements IPayView {

    @BindView(R.id.text_pay_fee)
    TextView mTextPayFee;
    @BindView(R.id.list_pay_view)
    ListView mListPayView;
    @BindView(R.id.text_confirm)
    TextView mTextConfirm;

    /**
     * Backing list shared with the adapter; each item's checked flag is the selection, and a row
     * tap leaves at most one item checked.
     */
    private final List<PayTypeInfo> mPayTypeList = new ArrayList<>();
    private PayPresenterImpl mPayPresenter;
    /**
     * Set only on the BOC path; onNewIntent needs it to read the returning link.
     */
    private PaymentLauncher mPaymentLauncher;
    private String mOrderNo;
    /**
     * Upper-cased name of the checked type, reset on each confirm; onSubmitOrderResult branches on
     * it.
     */
    private String mPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initToolBar(true);
        initStatusBarColor();
        ButterKnife.bind(this);
        mTitle.setText("订单支付");
        mOrderNo = getIntent().getStringExtra("orderNo");
        // payFee is read as an int and defaults to 0 when the extra is absent;
        // DataUtil.formatPrice gives the text shown after ¥.
        mTextPayFee.setText("¥" + DataUtil.formatPrice(getIntent().getIntExtra("payFee", 0)));

        // "payTypes" holds the enterprise's pay type codes, e.g. "WECHAT,ALIPAY".
        for (String code : ApiCache.getInstance().getString("payTypes").split("[^A-Za-z]+")) {
            // Splitting on runs of non-letters can yield empty tokens. For example, ",WECHAT"
            // gives "" and "WECHAT", and an empty cache string gives a single "". Those tokens are
            // skipped, so the list can end up empty.
            if (!code.isEmpty()) {
                PayTypeInfo payTypeInfo = new PayTypeInfo();
                payTypeInfo.setName(code);
                mPayTypeList.add(payTypeInfo);
            }
        }
        PayTypeAdapter adapter = new PayTypeAdapter(mPayTypeList, this);
        mListPayView.setAdapter(adapter);
        mListPayView.setOnItemClickListener((parent, view, position, id) -> {
            // Checks the tapped row and unchecks every other one, so the list acts as single
            // choice; notifyDataSetChanged redraws the marks.
            for (int i = 0; i < mPayTypeList.size(); i++) {
                mPayTypeList.get(i).setChecked(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        mPayPresenter = new PayPresenterImpl(this, this);
    }

    @OnClick(R.id.text_confirm)
    public void onViewClick() {
        // Cleared first so that with nothing checked the warning below fires instead of reusing
        // the last choice.
        mPayType = null;
        for (PayTypeInfo payTypeInfo : mPayTypeList) {
            if (payTypeInfo.isChecked()) {
                // The upper-cased name is what onSubmitOrderResult compares with ApiCache.ALI_PAY,
                // WX_PAY and CHINA_BOC.
                mPayType = payTypeInfo.getName().toUpperCase();
            }
        }
        if (mPayType == null) {
            showWarning("请选择支付方式");
            return;
        }
        // Stays disabled until onFocusPayView runs after a failure or the activity finishes after
        // success, so repeated taps cannot request a second pay order.
        mTextConfirm.setEnabled(false);
        PayParams params = new PayParams();
        params.setOrderNo(mOrderNo);
        params.setPay_type(mPayType);
        params.setDevice(ApiCache.ANDROID);
        mPayPresenter.getPayOrder(params, mPayType);
    }

    @Override
    public void onSubmitOrderResult(WeChatOrderInfo info) {
        // Dispatches on the type chosen at confirm; any other type gets a warning and re-enables
        // confirm.
        if (TextUtils.equals(mPayType, ApiCache.ALI_PAY)) {
            mPayPresenter.aliPay(info.getOrderInfo());
        } else if (TextUtils.equals(mPayType, ApiCache.WX_PAY)) {
            IWXAPI api = MyApplication.getApplication().getIWXAPI();
            PayReq req = new PayReq();
            req.appId = info.getAppId();
            req.partnerId = info.getPartnerId();
            req.prepayId = info.getPrepayId();
            req.packageValue = info.getPackageValue();
            req.nonceStr = info.getNonceStr();
            req.timeStamp = info.getTimeStamp();
            req.sign = info.getSign();
            // sendReq returns false when the WeChat request could not be sent, so confirm is
            // enabled again for a retry.
            if (!api.sendReq(req)) {
                showWarning("微信支付启动失败");
                onFocusPayView();
            }
        } else if (TextUtils.equals(mPayType, ApiCache.CHINA_BOC)) {
            // Kept in the field so the link that returns through onNewIntent can be handed back to
            // it.
            mPaymentLauncher = PaymentLauncherFactory.create(this, mOrderNo, info.getRequestData());
            mPaymentLauncher.openPostWebView();
        } else {
            showWarning("暂不支持该支付方式");
            onFocusPayView();
        }
    }

    /**
     * The BOC page answers with a VIEW link carrying jsonData, e.g. {"orderStatus":"PAID"}.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link that arrives before any BOC launch is ignored.
        if (mPaymentLauncher == null) {
            return;
        }
        mPaymentLauncher.handleResult(intent, jsonData -> {
            // Only an orderStatus of "PAID" counts as paid. For example, {"orderStatus":"PAID"}
            // gives true, while another status, a missing key or a null parse gives false and the
            // warning 支付未完成.
            Map<?, ?> result = ApiCache.gson.fromJson(jsonData, Map.class);
            onPayResult(result != null && "PAID".equals(result.get("orderStatus")), "支付未完成");
        });
    }

    @Override
    public void onAliPayResult(String resultStatus, String info) {
        // Only the status "9000" counts as paid. For example, status "6001" with info "用户取消" shows
        // 用户取消, and empty info falls back to 支付未完成.
        onPayResult(TextUtils.equals(resultStatus, "9000"), TextUtils.isEmpty(info) ? "支付未完成" : info);
    }

    /**
     * Shared end of the Alipay and BOC paths: paid fetches the order detail, while unpaid warns
     * and re-enables confirm.
     */
    private void onPayResult(boolean paid, String unpaidMessage) {
        if (paid) {
            mPayPresenter.getOrderDetail(mOrderNo);
        } else {
            showWarning(unpaidMessage);
            onFocusPayView();
        }
    }

    @Override
    public void setOrderDetail(OrderDetailInfo orderDetailInfo) {
        // Reached after getOrderDetail. It opens the detail page with the returned order number
        // and finishes, so going back does not land on the pay page.
        showSuccess("支付成功");
        Intent intent = new Intent(this, OrderInfoActivity.class);
        intent.putExtra("orderNo", orderDetailInfo.getOrderNo());
        startActivity(intent);
        finish();
    }

    @Override
    public void onFocusPayView() {
        // Also an IPayView callback; it is the single place where the confirm button is enabled
        // again.
        mTextConfirm.setEnabled(true);
    }

    @Override
    public void onLoadError(String msg) {
        // Only shows the message; the confirm button's state is left as it is.
        showWarning(msg);
    }
}

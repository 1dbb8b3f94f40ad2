/*
 * Pay screen presenter contract: create an order, run Alipay, fetch details.
 */
package com.bralemex.canteen.pay.presenter;

import com.bralemex.canteen.pay.bean.PayParams;

public interface PayPresenter {
    void getPayOrder(PayParams params, String payType);
    void aliPay(String sign);
    void getOrderDetail(String payNo);
}

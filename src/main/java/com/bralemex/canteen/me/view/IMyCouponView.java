/*
 * Callbacks letting the coupon screen react to load end, failure and emptiness.
 */
package com.bralemex.canteen.me.view;

public interface IMyCouponView {

    void onLoadFinished();

    void onCouponDataFail(String msg);

    void onCouponEmptyData(boolean isEmpty);

}

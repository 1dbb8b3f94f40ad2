package com.bralemex.canteen.seller.presenter;

/**
 * 商户Presenter接口
 */
public interface SellerPresenter {
    //商户优惠券列表
    void getStoreCouponList(String store_id);

    //领取优惠券
    void actionCoupon(String coupon_id);

    //申领优惠券列表
    void assignCouponList(String employer_id);
}

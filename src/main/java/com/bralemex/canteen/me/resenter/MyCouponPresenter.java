/*
 * Contract for loading a paged, filterable list of the user's coupons.
 */
package com.bralemex.canteen.me.resenter;

public interface MyCouponPresenter {

    void getMyCouponList(String method, String page, String size, String status, Integer isUse, String info, Boolean isTiming, Boolean refresh);

}

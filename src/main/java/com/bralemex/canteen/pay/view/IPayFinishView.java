/*
 * Callbacks the pay-finish presenter uses to report a load outcome.
 */
package com.bralemex.canteen.pay.view;

public interface IPayFinishView {
    void onLoadSuccess();
    void onLoadFail(String error);
}

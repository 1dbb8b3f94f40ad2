/*
 * Empty presenter contract implemented by the pay-finish screen's presenter.
 */
package com.bralemex.canteen.pay.presenter;

public interface PayFinishPresenter {
}

/*
 * Contract for requesting the home screen's data for a given enterprise.
 */
package com.bralemex.canteen.home.presenter;

public interface HomePresenter {
    void getHomeData(String enterprise);
}

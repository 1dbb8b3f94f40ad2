/*
 * Callback the home screen implements to receive its loaded data.
 */
package com.bralemex.canteen.home.view;

import com.bralemex.canteen.home.bean.HomeDataInfo;

public interface IHomeView {
    void setHomeDataInfo(HomeDataInfo homeDataInfo);
}

/*
 * Contract for requesting the current user's profile information from the server.
 */
package com.bralemex.canteen.me.resenter;

public interface MePresenter {

    void getUserInfo();

}

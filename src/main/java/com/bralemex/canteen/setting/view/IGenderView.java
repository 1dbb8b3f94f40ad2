/*
 * Callback that reports whether setting the gender succeeded, with the server message on failure.
 */
package com.bralemex.canteen.setting.view;

public interface IGenderView {
    void onGenderResult(boolean success,String msg);
}

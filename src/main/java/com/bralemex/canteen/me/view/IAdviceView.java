/*
 * Callback telling the screen whether the feedback submission succeeded.
 */
package com.bralemex.canteen.me.view;

public interface IAdviceView {

    void onAdviceResult(boolean result);

}

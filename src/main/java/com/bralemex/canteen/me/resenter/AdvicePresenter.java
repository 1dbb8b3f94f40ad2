/*
 * Contract for sending one piece of user feedback to the server.
 */
package com.bralemex.canteen.me.resenter;

import com.bralemex.canteen.me.bean.AdviceParams;

public interface AdvicePresenter {

    void submitAdvice(AdviceParams advice);

}

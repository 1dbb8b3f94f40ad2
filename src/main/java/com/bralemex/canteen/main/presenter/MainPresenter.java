/*
 * Declares a presenter interface with no methods, so implementers must provide nothing.
 */
package com.bralemex.canteen.main.presenter;

public interface MainPresenter {
}

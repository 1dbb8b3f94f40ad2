/*
 * Declares a view interface with no methods, so implementing it requires nothing.
 */
package com.bralemex.canteen.main.view;

public interface IMainView {
}

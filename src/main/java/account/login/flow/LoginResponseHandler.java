/*
 * Marker interface with no methods; holders cast it to LoginPresenter.ResponseListener to reach
 * the view.
 */
package account.login.flow;

public interface LoginResponseHandler {
}

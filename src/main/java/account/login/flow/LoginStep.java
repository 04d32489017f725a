/*
 * Marker interface with no methods, implemented by LoginPresenter.
 */
package account.login.flow;

public interface LoginStep {
}

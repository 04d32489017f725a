/*
 * Single-method callback taking a typed result; LoginState holds one as loginListener.
 */
package account.login.flow;

public interface SuccessCallback<T> {
    void onSuccess(T data);
}

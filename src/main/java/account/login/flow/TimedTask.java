/*
 * A TimedCallback with its type parameter fixed to Object, left abstract so subclasses supply
 * onExecute.
 */
package account.login.flow;

public abstract class TimedTask extends TimedCallback<Object> {
}

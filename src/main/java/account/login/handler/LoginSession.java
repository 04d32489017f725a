/*
 * Declares no members; the login handlers take an instance in their constructors.
 */
package account.login.handler;

public class LoginSession {
}

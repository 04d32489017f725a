/*
 * Base for handlers given an array of string arguments.
 */
package push.handler;

public abstract class CommandHandler {
    public abstract void handle(String[] strArr);
}

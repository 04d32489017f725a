/*
 * Abstract receiver of a single integer result, used by FeedbackObservers.
 */
package app.webcontainer.calendar;

public abstract class ClickResultCallback {
    public abstract void onResult(int intValue);
}

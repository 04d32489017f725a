/*
 * Base class for an action that has a single onAction callback.
 */
package app.webcontainer.calendar;

public abstract class WebAction {

    public abstract void onAction();
}

/*
 * Base class for a click handler whose tag defaults to null.
 */
package app.webcontainer.calendar;

public abstract class ClickCallback {
    public String getTag() {
        return null;
    }

    public abstract void onClick();
}

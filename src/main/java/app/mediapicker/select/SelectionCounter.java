/*
 * One mutable int that picker callbacks set to 0, 1 or 6 and log.
 */
package app.mediapicker.select;

public final class SelectionCounter {
    public int count;
}

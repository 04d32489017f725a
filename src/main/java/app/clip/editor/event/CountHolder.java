/*
 * Wraps a single int count in an immutable, final value object.
 */
package app.clip.editor.event;

public final class CountHolder {
    public final int value;

    public CountHolder(int value) {
        this.value = value;
    }
}

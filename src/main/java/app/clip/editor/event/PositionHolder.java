/*
 * Wraps a single int position in an immutable, final value object.
 */
package app.clip.editor.event;

public final class PositionHolder {
    public final int value;

    public PositionHolder(int value) {
        this.value = value;
    }
}

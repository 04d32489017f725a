/*
 * Wraps a single int index in an immutable, final value object.
 */
package app.clip.editor.event;

public final class IndexHolder {
    public final int value;

    public IndexHolder(int value) {
        this.value = value;
    }
}

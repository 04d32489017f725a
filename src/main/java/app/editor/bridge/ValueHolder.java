/*
 * Holds one mutable value; the callback holders clear it to stop forwarding events.
 */
package app.editor.bridge;

public abstract class ValueHolder<T> {

    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }

}

/*
 * Holds an ID string; the constructor does not store its boolean argument.
 */
package app.device.ids;

public final class IdResult {
    public final String value;

    public IdResult(String value, boolean flag) {
        this.value = value;
    }
}

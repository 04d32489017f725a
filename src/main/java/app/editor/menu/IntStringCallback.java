/*
 * A one-method callback that delivers a nullable Integer result with a String.
 */
package app.editor.menu;

public interface IntStringCallback {
    void onResult(Integer result, String method);
}

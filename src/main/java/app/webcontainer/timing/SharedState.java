/*
 * Provides one lazily created SharedState, and getInstance is synchronized so concurrent first
 * calls share it.
 */
package app.webcontainer.timing;

public class SharedState {
    public static SharedState instance;

    public static synchronized SharedState getInstance() {
        if (instance == null) {
            instance = new SharedState();
        }
        return instance;
    }
}

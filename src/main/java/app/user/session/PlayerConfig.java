/*
 * Configuration class whose constructor accepts an int and keeps nothing from it.
 */
package app.user.session;

public class PlayerConfig {
    public PlayerConfig(int value) {
    }
}

/*
 * Holds one boolean flag set to true and a default that reuses the same value.
 */
package app.config3;

public final class Constants {

    public static final Boolean enabled = true;

    public static final Boolean defaultEnabled = enabled;
}

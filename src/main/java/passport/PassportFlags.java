/*
 * Holds one mutable static switch, false until some code assigns it.
 */
package passport;

public class PassportFlags {
    public static boolean enabled;
}

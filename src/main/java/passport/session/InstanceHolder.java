/*
 * Holds one shared instance, created eagerly in a public static field.
 */
package passport.session;

public class InstanceHolder {
   public static InstanceHolder instance = new InstanceHolder();
}

/*
 * Static slot holding the initializer that RouterTableLoader.loadRouterTable consumes.
 */
package f0.e.f.h.route;

public class RouterInitHolder {


    public static InitializerBase initializer;


}

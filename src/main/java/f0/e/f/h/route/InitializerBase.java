/*
 * Abstract base type for the router initializers held in RouterInitHolder.
 */
package f0.e.f.h.route;

public abstract class InitializerBase {
}

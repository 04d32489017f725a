/*
 * Abstract base class for routers; it declares no members of its own.
 */
package f0.e.f.h.base;

public abstract class BaseRouter {
}

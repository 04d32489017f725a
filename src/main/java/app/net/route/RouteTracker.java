/*
 * Tracks route attempts for one RealCall: routes already tried, the route each thread is on, and
 * the lowest connect cost seen. nextRoute hands out untried routes, and addAttempt records routes
 * tried elsewhere, both under a lock on the shared list. The logger is taken from
 * NoOpLoggers.active at construction.
 */
package app.net.route;

import okhttp3.Call;
import okhttp3.EventListener;
import app.net.RealCall;
import app.net.Route2;
import app.net.internal.connection.RouteConnection;
import app.net.internal.connection.RouteSelector;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RouteTracker {

  /**
   * Static lookup from call id to tracker; find returns null for non-RealCall calls or ids with no
   * entry.
   */
  public static final Map<Integer, RouteTracker> registry = new ConcurrentHashMap<>();
  public long bestConnectCost = Long.MAX_VALUE;
  public final RealCall call;
  public final EventListener listener;
  public final List<Route2> attemptedRoutes = new ArrayList<>();
  public final ThreadLocal<Route2> currentRoute = new ThreadLocal<>();
  public final ConcurrentHashMap<Route2, RouteConnection> routeMetrics = new ConcurrentHashMap<>();
  public volatile boolean open = true;
  public final RouteLogger logger;

  public RouteTracker(RealCall call) {
    this.call = call;
    listener = call.eventListener;
    logger = NoOpLoggers.active;
  }

  public static RouteTracker find(Call call) {
    if (call instanceof RealCall rc)
      return registry.get(rc.id);
    else return null;
  }

  /**
   * An equal or higher cost throws. Starting from Long.MAX_VALUE, 120 is kept, then 150 throws,
   * then 90 replaces 120.
   */
  public void checkConnectCost(Call call, Route2 route, long connectCost) {
    synchronized(this) {
      if (bestConnectCost <= connectCost)
        throw new SlowConnectException(route, bestConnectCost, connectCost);
      else bestConnectCost = connectCost;
    }
  }

  /**
   * Skips routes already attempted; throws NoRouteException once the selection has no untried
   * route left.
   */
  public Route2 nextRoute(Call call, RouteSelector.RouteSelection routeSelection) {
    while (routeSelection.hasMore()) {
      Route2 route = routeSelection.next();
      synchronized(attemptedRoutes) {
        if (!attemptedRoutes.contains(route)) {
          attemptedRoutes.add(route);
          currentRoute.set(route);
          return route;
        }
      }
    }
    throw new NoRouteException();
  }

  public void addAttempt(Route2 route) {
    synchronized(attemptedRoutes) {
      if (!attemptedRoutes.contains(route))
        attemptedRoutes.add(route);
    }
  }

  public static class NoRouteException extends RuntimeException {
  }
  public static class SlowConnectException extends RuntimeException {
    public SlowConnectException(Route2 route, long lastCost, long curCost) {
      super(route + " connect cost " + curCost + ", slower than before " + lastCost);
    }
  }
}

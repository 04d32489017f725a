/*
 * Empty marker type; NoOpLogger implements it without adding methods.
 */
package app.net.route;

public interface RouteLogger {
}

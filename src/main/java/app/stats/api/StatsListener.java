/*
 * Statistics listener interface that declares no methods.
 */
package app.stats.api;

public interface StatsListener {
}

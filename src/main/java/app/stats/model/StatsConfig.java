/*
 * Statistics configuration class that declares no fields or methods.
 */
package app.stats.model;

public class StatsConfig {
}

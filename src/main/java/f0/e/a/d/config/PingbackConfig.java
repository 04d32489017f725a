/*
 * Empty interface that declares no methods or constants.
 */
package f0.e.a.d.config;

public interface PingbackConfig {
}

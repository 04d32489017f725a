/*
 * Supplies a value that is computed again each time a pingback is filled.
 */
package f0.e.a.d.appender;

public interface ValueProvider {
    String get();
}

/*
 * Contract exposing a single flag that reports whether debug mode is on.
 */
package app.core.base;

public interface Config2 {

    boolean isDebug();

}

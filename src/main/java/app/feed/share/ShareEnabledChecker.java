/*
 * Single-method contract that answers a yes-or-no query through isEnabled2.
 */
package app.feed.share;

public interface ShareEnabledChecker {
    boolean isEnabled2();
}

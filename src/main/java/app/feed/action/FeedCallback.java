/*
 * Single-method callback that implementers use to react to a feed refresh.
 */
package app.feed.action;

public interface FeedCallback {
    void onRefresh();
}

/*
 * Declares an empty interface nested in another empty interface; neither has members, so they act
 * only as types.
 */
package app.feed.action;

public interface FeedCallbacks
{
    interface FeedCallbacksMarker
    {
    }
}

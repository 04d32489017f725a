package app.feed.action;

/**
 * The retrofit service for the app's remote configuration, made by ConfigApiProvider and handed
 * to the launcher, feed list and comment view models. None of them calls an endpoint of it yet.
 */
public interface ConfigApi {
}

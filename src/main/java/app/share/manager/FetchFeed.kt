/*
 * Fetches feed info for a URL through the manager's feed service.
 */
package app.share.manager

internal suspend fun FetchFeed(shareManager: ShareManager, url: String) =
    shareManager.feedService.getFeedInfo(url)

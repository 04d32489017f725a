package app.share.manager

/**
 * Exceptions from getFeedInfo are not caught here and reach the caller.
 */
private suspend fun FetchFeed(shareManager: ShareManager, url: String) =
    shareManager.feedService.getFeedInfo(url)

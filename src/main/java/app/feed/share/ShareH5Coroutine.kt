/*
 * Shares a web page. The title, description, icon and url come from the given SharePic, and
 * targetId is used as the direction, so only the short URL is fetched before the result is posted;
 * on failure the exception text is posted to savedPathLiveData.
 */
package app.feed.share

import app.chat.net.wrap
import app.feed.share.api.ShareApi.ShortUrlParam
import app.feed.share.api.ShareApi.ShareTextResp
import app.share.SharePic

/**
 * 分享h5
 */
class ShareH5Coroutine(private val channel: Int, private val shareData: SharePic, private val targetId: String, private val viewModel: ShareViewModel) {
    suspend fun perform() {
        val shareText = ShareTextResp().also {
            it.sharePlatform = channel
            it.description = shareData.description
            it.imageUrl = shareData.iconUrl
            // Unlike the feed share, the direction comes from the caller's targetId, not from a
            // server value.
            it.shareDirection = targetId
            it.title = shareData.title
        }
        wrap { viewModel.shareApi.getShortUrl(ShortUrlParam(shareData.url)) }.let {
            if (it.isSuccess()) {
                // A success with null data posts nothing.
                it.data?.let { resp ->
                    shareText.shortUrl = resp.tinyUrl
                    viewModel.shareResultLiveData.setValue(shareText)
                }
            } else {
                viewModel.savedPathLiveData.setValue(it.exception.toString())
            }
        }
    }
}

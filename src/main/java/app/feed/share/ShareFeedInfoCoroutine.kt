/*
 * Gathers share data for a feed item in two requests and publishes it once both succeed. The
 * share-text request supplies the title, description, image and direction from its first entry;
 * the short-URL request then builds a channel-labelled link for the same feed. The assembled
 * ShareTextResp goes to shareResultLiveData, while a failure of either request posts the exception
 * text to savedPathLiveData instead.
 */
package app.feed.share

import app.chat.net.wrap
import app.feed.share.api.ShareApi.ShortUrlParam
import app.feed.share.api.ShareApi.ShareTextResp
import app.helper.shareChannelLabel
import com.iqiyi.fry.repository.feed.vo.FeedInfo

class ShareFeedInfoCoroutine(private val channel: Int, private val viewModel: ShareViewModel, private val targetId: String, private val feedInfo: FeedInfo) {
    suspend fun perform() {
        // The platform is set before any request so that the posted result always carries the
        // channel.
        val shareText = ShareTextResp().also {
            it.sharePlatform = channel
        }
        val result = wrap { viewModel.shareApi.getShareText("android", targetId, "feed", feedInfo.feedId.toString(), "") }
        if (result.isSuccess()) {
            // An empty or null list still counts as success: the text fields keep their defaults
            // and the short-URL step runs.
            if (result.data?.isNotEmpty() == true) {
                result.data?.get(0)?.let { resp ->
                    shareText.description = resp.description
                    shareText.imageUrl = resp.imageUrl
                    shareText.shareDirection = resp.shareDirection
                    shareText.title = resp.title
                }
            }
        } else {
            viewModel.savedPathLiveData.setValue(result.exception.toString())
            // Returning here means no short-URL request follows a failed text request.
            return
        }

        wrap {
            // Maps channel to a label type, e.g. 3 gives sharewechatmoments; any channel outside 0
            // to 4 gives an empty string.
            when (channel) {
                2 -> "sharewechatfriends"
                3 -> "sharewechatmoments"
                0 -> "shareqqfriends"
                1 -> "shareqqmoments"
                4 -> "shareblogs"
                else -> ""
            }.let { type ->
                viewModel.shareApi.getShortUrl(ShortUrlParam(feedInfo.shareChannelLabel(type)))
            }
        }.let {
            if (it.isSuccess()) {
                // A success with null data posts to neither live data.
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

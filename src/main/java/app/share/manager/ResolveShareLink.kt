/*
 * Removes every occurrence of the short-link prefix from the text, then requests the long URL.
 */
package app.share.manager

import app.chat.net.BaseResponse
import app.feed.share.api.ShareApi

internal suspend fun ResolveShareLink(shareManager: ShareManager, text: String?): BaseResponse<ShareApi.LongUrlResp> {
    return shareManager.shareService.getLongUrl(text!!.replace("https://short.example/", ""))
}

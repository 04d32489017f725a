/*
 * Asks the share service to shorten a URL; on success with a non-empty tiny URL it shows a success
 * toast and copies that URL to the clipboard, otherwise it shows a failure toast. ShareGuestTask
 * is a suspend lambda over a CoroutineScope that runs shareGuest and ignores the scope.
 */
package app.share.manager

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import app.chat.net.wrap
import app.feed.share.api.ShareApi
import app.helper.copyToClipboard
import app.fry.AppHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun shareGuest(
    activity: Activity,
    shareManager: ShareManager,
    url: String
) {
    val shorCall = wrap { shareManager.shareService.getShortUrl(ShareApi.ShortUrlParam(url)) }
    val shortUrl = shorCall.data
    // A successful call whose data is null or whose tinyUrl is empty still takes the failure
    // branch, which is what keeps the !! below from throwing.
    if (shorCall.isSuccess() && shortUrl != null && !TextUtils.isEmpty(shortUrl.tinyUrl)) {
        Toast.makeText(AppHolder.getApplication(), "链接复制成功", Toast.LENGTH_SHORT).show()
        copyToClipboard(activity, shortUrl.tinyUrl!!)
    } else {
        Toast.makeText(AppHolder.getApplication(), "链接复制失败", Toast.LENGTH_SHORT).show()
    }
}

/** shareGuest as the coroutine CopyLinkWithCallbackAction launches (completion: the caller's, unused). */
class ShareGuestTask(
    private val activity: Activity,
    private val shareManager: ShareManager,
    private val url: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = shareGuest(activity, shareManager, url)
}

/*
 * Asks the share service to shorten a link. Only a successful response with a non-empty short URL
 * shows the success toast and copies that URL to the clipboard; any other outcome shows the
 * failure toast.
 */
package app.share.manager

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import app.chat.net.wrap
import app.feed.share.api.ShareApi
import app.fry.AppHolder
import app.helper.copyToClipboard
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The copy-link coroutine the menu's CopyLinkAction launches (completion: the caller's, unused). */
class CopyShareLink(
    private val activity: Activity,
    private val shareManager: ShareManager,
    private val link: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Forwards to invokeSuspend, which never uses the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend(scope)

    suspend fun invokeSuspend(scope: CoroutineScope) {
        val tinyUrlResult = wrap {
            shareManager.shareService.getShortUrl(ShareApi.ShortUrlParam(link))
        }
        val body = tinyUrlResult.data
        // TextUtils.isEmpty also returns true for a null tinyUrl, and the !! below depends on that
        // check having passed.
        if (tinyUrlResult.isSuccess && body != null && !TextUtils.isEmpty(body.tinyUrl)) {
            Toast.makeText(AppHolder.application, "链接复制成功", Toast.LENGTH_SHORT).show()
            copyToClipboard(activity, body.tinyUrl!!)
        } else {
            Toast.makeText(AppHolder.application, "链接复制失败", Toast.LENGTH_SHORT).show()
        }
    }
}

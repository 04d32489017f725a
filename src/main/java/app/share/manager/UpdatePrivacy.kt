/*
 * Flips a feed's privacy between 0 and 2 on the server. Only after the call succeeds does it
 * update the local FeedInfo, show a toast and run onDone.
 */
package app.share.manager

import android.widget.Toast
import app.chat.net.wrap
import app.fry.AppHolder
import com.iqiyi.fry.repository.feed.vo.FeedInfo

class UpdatePrivacy(
    private val feedInfo: FeedInfo,
    private val shareManager: ShareManager,
    private val onDone: (()->Unit)?,
) {
    suspend operator fun invoke() {
        // If isPrivacyZero is true the request sends 2; otherwise it sends 0.
        val privacy = if (feedInfo.isPrivacyZero()) 2L
        else 0L
        val param = mapOf(
            "feed_id" to feedInfo.feedId,
            "privacy" to privacy,
        )
        val result = wrap { shareManager.feedService.updatePrivacy(param) }
        if (result.isSuccess) {
            // This repeats the check on the still-unchanged object, so the local value matches
            // what was sent.
            val string = if (feedInfo.isPrivacyZero()) {
                feedInfo.privacy = 2
                "已设为私密"
            } else {
                feedInfo.privacy = 0
                "已设为公开"
            }
            Toast.makeText(AppHolder.application, string, Toast.LENGTH_SHORT).show()
            onDone?.invoke()
        }
    }
}

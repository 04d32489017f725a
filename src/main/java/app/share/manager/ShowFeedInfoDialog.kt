package app.share.manager

import android.app.Activity
import app.creation.download.PosterReadDialog
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * 读取最新媒体的 Uri 并解析出 FeedInfo，通过弹出窗口展示信息
 */
internal class ShowFeedInfoDialog (
    private val shareManager: ShareManager,
    private val activity: Activity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    // The coroutine StoragePermissionWatcher launches on each activity start (completion: unused).
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend(scope)

    suspend fun invokeSuspend(scope: CoroutineScope) {
        // Null when there is no latest media, decoding gives nothing, or anything throws; then no
        // dialog. Nor is there one when the activity was left while the lookup ran.
        val feedInfo =LoadFeedInfo(shareManager, activity)()
        if (feedInfo != null && !activity.isFinishing && !activity.isDestroyed) {
            val dialog =  PosterReadDialog(activity).apply {
                this.feedInfo = feedInfo
            }
            // withContext has returned to the caller's dispatcher, so the dialog is shown there,
            // not on Default.
            dialog.show()
        }
    }
}
private  class LoadFeedInfo (
    private val shareManager: ShareManager,
    private val activity: Activity,
) {
    suspend operator fun invoke(): FeedInfo? {
        // Media lookup and link decoding run on Dispatchers.Default, off the caller's thread.
        return withContext(Dispatchers.Default) {
            // 任何异常都忽略，视为没有结果
            try {
                val shareLink = shareManager.getLatestMediaUri(activity)
                if (shareLink != null) {
                    shareManager.decodeShareLink(shareLink, activity)
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }
    }
}

package app.feed.action

import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import app.chat.net.wrap
import com.iqiyi.fry.publish.VideoModifyPublishActivity
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import app.android.runOnMainThread

/**
 * Opens the modify screen for a feed when editing is currently allowed,
 * otherwise shows a toast on the main thread.
 */
internal class PublishFeedAction(
    private val pager: ViewPager2,
    private val info: FeedInfo,
    private val draftViewModel: FeedPlayFragment
) {
    /**
     * Every failure here, whether the fetch fails, the data is missing or the input box is
     * disabled, throws into the catch, so the user always sees the same toast and the messages
     * passed to check and error are never shown.
     */
    suspend fun publish(scope: CoroutineScope) {
        try {
            val result = wrap {
                draftViewModel.viewModel.controlApi.fetchControl()
            }
            check(result.isSuccess) { "当前暂时无法修改作品信息" }
            val control = result.data ?: error("当前暂时无法修改作品信息")
            check(control.inputBoxEnable) { "当前暂时无法修改作品信息" }
            VideoModifyPublishActivity.start(pager.context, info)
        } catch (throwable: Throwable) {
            // wrap turns a cancellation into a failed result, so a cancelled caller stops here.
            currentCoroutineContext().ensureActive()
            // The toast is posted through the main thread because this suspend call may resume
            // elsewhere.
            scope.runOnMainThread {
                Toast.makeText(pager.context, "当前暂时无法修改作品信息", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

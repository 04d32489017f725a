package app.feed.action2

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.android.runOnMainThread
import app.chat.net.BaseResponse
import app.chat.net.wrap
import app.feed.action.ConfigApi
import app.feed.action.FeedPlayFragment
import app.search.material.JDAppControl
import com.iqiyi.fry.publish.VideoModifyPublishActivity
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import kotlinx.coroutines.CoroutineScope

/**
 * The "修改信息" entry of a feed's more menu. controlApi is read inside the fetch, so a failure to
 * reach the page's view model ends in the same toast.
 */
class FeedEditCoroutine(private val fragment: Fragment, private val feedInfo: FeedInfo, private val controlApi: () -> ConfigApi) {
    constructor(fragment: MyFeedsFragment, feedInfo: FeedInfo) : this(fragment, feedInfo, { fragment.viewModel.controlApi })

    /** The play page's entry: the same check, through its comment view model's API. */
    constructor(fragment: FeedPlayFragment, feedInfo: FeedInfo) : this(fragment, feedInfo, { fragment.viewModel.controlApi })

    suspend fun invoke(scope: CoroutineScope) {
        try {
            val resource = wrap { FeedEditResultCoroutine(controlApi).invoke() }
            // Each check throws, so every failure, including one thrown by the fetch, ends in the
            // same toast below.
            if (resource.isSuccess().not())
                throw IllegalStateException("当前暂时无法修改作品信息")
            // Null data casts to null. A non-null value of another type throws ClassCastException,
            // which is caught below.
            val result = resource.data as JDAppControl?
            if (result == null)
                throw IllegalStateException("当前暂时无法修改作品信息")
            if (!result.inputBoxEnable)
                throw IllegalStateException("当前暂时无法修改作品信息")
            // The edit screen opens only when the control reports the input box as enabled.
            VideoModifyPublishActivity.start(fragment.requireContext(), feedInfo)
        } catch (e: Throwable) {
            // Any failure ends in a toast shown on the main thread
            scope.runOnMainThread(FeedEditErrorToast(fragment))
        }
    }

    class FeedEditErrorToast(private val fragment: Fragment) : () -> Unit {
        override fun invoke() {
            Toast.makeText(fragment.context, "当前暂时无法修改作品信息", Toast.LENGTH_SHORT).show()
        }
    }

    class FeedEditResultCoroutine(private val controlApi: () -> ConfigApi) {
        /**
         * Returns the fetch result; the caller wraps it.
         */
        suspend fun invoke(): BaseResponse<JDAppControl> {
            return controlApi().fetchControl()
        }
    }
}

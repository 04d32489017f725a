/*
 * Fetches a list of ints through rejectMessageLambda, wrapped with an EmptyErrorFactory, and on
 * success stores it in userBlockList, which userBlockListLive exposes.
 */
package app.feed.action2

import app.chat.net.BaseResponse
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.repository.user.EmptyErrorFactory
import app.repository.user.rejectMessageLambda

class RejectMessageCoroutine(private val viewModel: UserInfoViewModel) {
    suspend fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val wrap = wrap(EmptyErrorFactory()) {
            rejectMessageLambda(viewModel.userRepository) as BaseResponse<List<Int>>
        }
        if (wrap.status == LoadStatus.SUCCESS) {
            // A successful result with null data leaves the stored list unchanged.
            wrap.data?.let { viewModel.userBlockList.value = it }
        }
    }
}

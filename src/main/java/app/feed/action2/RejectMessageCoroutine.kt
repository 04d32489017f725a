package app.feed.action2

import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.repository.user.EmptyErrorFactory
import app.repository.user.RejectMessageLambda

class RejectMessageCoroutine(private val viewModel: UserInfoViewModel) {
    suspend fun invoke() {
        val wrap = RejectMessageLambda(viewModel.userRepository).wrap(EmptyErrorFactory)
        if (wrap.status == LoadStatus.SUCCESS) {
            // A successful result with no data keeps the current block list instead of clearing
            // it.
            wrap.data?.let { viewModel.userBlockList.value = it }
        }
    }
}

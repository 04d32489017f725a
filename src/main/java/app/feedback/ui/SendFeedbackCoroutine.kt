/*
 * Submits plain-text user feedback through the view model's api. It then reports the outcome
 * through a toast message and the posted mutableLoading flag.
 */
package app.feedback.ui

import app.chat.net.ApiException2
import app.chat.net.wrap
import kotlinx.coroutines.CoroutineScope
import app.feedback.FeedBackParam

class SendFeedbackCoroutine(
    private val viewModel: FeedbackViewModel,
    private val content: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = wrap {
            viewModel.api.submitUserFeedback(FeedBackParam(content))
        }

        if (result.isSuccess()) {

            viewModel.mutableToast.setValue("反馈成功")
            // This mirrors the typed variant: true is posted on success and false on failure.
            viewModel.mutableLoading.postValue(true)
        } else {
            val e1 = result.exception

            // Only ApiException2 may supply its own text, and a null message still falls back. All
            // other exceptions, including a null one, show the fixed try-later text.
            if (e1 is ApiException2) {
                viewModel.mutableToast.setValue(e1.message ?: "反馈失败,请稍后重试")
            } else {
                viewModel.mutableToast.setValue("反馈失败,请稍后重试")
            }
            viewModel.mutableLoading.postValue(false)
        }

    }

}

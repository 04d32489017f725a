/*
 * Submits typed material feedback through the view model's api as a suspendable coroutine body. It
 * then reports the outcome by setting a toast message and posting to mutableLoading.
 */
package app.feedback.ui

import app.chat.net.ApiException2
import app.chat.net.wrap
import kotlinx.coroutines.CoroutineScope
import app.feedback.MaterialFeedbackParam

class SendFeedbackByTypeCoroutine(
    private val viewModel: FeedbackViewModel,
    private val content: String,
    private val type: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = wrap {
            viewModel.api.submitMaterialFeedback(MaterialFeedbackParam(content, type))

        }

        if (result.isSuccess()) {
            viewModel.mutableToast.setValue("谢谢反馈")
            // mutableLoading gets true here and false on failure, so its last value tells success
            // from failure.
            viewModel.mutableLoading.postValue(true)
        } else {
            val e1 = result.exception

            // An ApiException2 shows its own message, falling back to the fixed retry text when
            // that message is null; every other failure gets the fixed text directly.
            if (e1 is ApiException2) {
                viewModel.mutableToast.setValue(e1.message ?: "反馈失败,请重试")
            } else {
                viewModel.mutableToast.setValue("反馈失败,请重试")
            }
            viewModel.mutableLoading.postValue(false)
        }
    }


}

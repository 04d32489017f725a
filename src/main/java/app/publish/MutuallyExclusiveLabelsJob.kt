/*
 * Fetches the mutex labels through wrap. Only a successful result with non-null data replaces
 * selectedSet; anything else leaves it as it was.
 */
package app.publish

import app.chat.net.wrap

class MutuallyExclusiveLabelsJob(private val viewModel: HotTagViewModel2) {

    suspend fun run() {
        val result = wrap {
            viewModel.hotTagApi.getMutexLabels()
        }
        result.takeIf { it.isSuccess() }?.data?.let {
            viewModel.selectedSet.value = it.toSet()
        }
    }
}

/*
 * Asks the API whether a keyword hits a sensitive word and posts the answer, paired with the
 * keyword, to stateSource.
 */
package app.publish

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.chat.net.wrap

private class SensitiveWordCoroutine(private val viewModel: HotTagViewModel, private val keyword: String) {
    suspend fun execute() {
        val warp = wrap { viewModel.hotTagApi.hitSensitiveWord(keyword) }
        // A null answer counts as false, and a failed call also posts false, so stateSource cannot
        // tell a failure from a keyword with no hit.
        if (warp.isSuccess()) {
            viewModel.stateSource.value = TagItem(warp.data == true, keyword)
        } else {
            viewModel.stateSource.value = TagItem(false, keyword)
        }
    }
}

/** Asks whether [keyword] holds a sensitive word; the answer goes to stateSource. */
fun HotTagViewModel.selectSensitive(keyword: String) {
    viewModelScope.launch { SensitiveWordCoroutine(this@selectSensitive, keyword).execute() }
}

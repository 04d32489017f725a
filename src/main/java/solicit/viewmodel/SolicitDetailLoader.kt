/*
 * Loads one solicitation's detail through the activity service and publishes it on the view model.
 */
package solicit.viewmodel

import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import kotlinx.coroutines.launch

class SolicitDetailLoader(val viewModel: SolicitViewModel, val activityId: Long) {

    suspend fun run() {
        val result = wrap {
            viewModel.activityService.fetchSolicitDetail(activityId)
        }
        // A failed call leaves mutableActivity untouched, so observers keep the detail they last
        // received.
        if (result.isSuccess()) {
            viewModel.mutableActivity.value = result.data
        }
    }

}

/** Fetches the solicitation [activityId] into [SolicitViewModel.activity]. */
fun SolicitViewModel.loadSolicitDetail(activityId: Long) {
    viewModelScope.launch { SolicitDetailLoader(this@loadSolicitDetail, activityId).run() }
}

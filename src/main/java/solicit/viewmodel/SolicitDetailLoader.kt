package solicit.viewmodel

import app.chat.net.wrap

class SolicitDetailLoader(val viewModel: SolicitViewModel, val activityId: Long) {

    suspend fun run() {
        val result = wrap {
            // A failed fetch leaves the current activity value unchanged.
            viewModel.activityService.fetchSolicitDetail(activityId)
        }
        if (result.isSuccess()) {
            viewModel.mutableActivity.value = result.data
        }
    }

}

package app.service.holder

import app.chat.net.wrap
import app.activity.api.model.ReqSolicitSetPoped

class SolicitPopedRequest(private val viewModel: InvitationToContributeViewModel) {

    suspend operator fun invoke() {
        // Reports viewModel.index as popped to the activity service.
        wrap {
            viewModel.activityService.markSolicitPoped(ReqSolicitSetPoped(viewModel.index))
        }
    }
}

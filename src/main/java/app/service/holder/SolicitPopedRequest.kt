package app.service.holder

import app.chat.net.wrap
import app.activity.api.model.ReqSolicitSetPoped
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body InvitationDialog launches on resume: the holder's activity service marks the
 * solicit at the holder's index as popped. The completion argument of the Java call is not kept.
 */
class SolicitPopedRequest(
    private val viewModel: ActivityServiceHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    suspend operator fun invoke() {
        // Reports viewModel.index as popped to the activity service.
        wrap {
            viewModel.activityService.markSolicitPoped(ReqSolicitSetPoped(viewModel.index))
        }
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)
}

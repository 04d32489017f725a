/*
 * Returns the service's invitation response unchanged; any exception thrown by the call reaches
 * the caller.
 */
package app.activity.api

import app.chat.net.BaseResponse
import com.iqiyi.fry.repository.activity.vo.InvitationToContributeVO

@Suppress("EXPERIMENTAL_API_USAGE")
suspend fun invitationInfo(repository: ServiceHolder): BaseResponse<InvitationToContributeVO> {
    return repository.service.popSolicit()
}

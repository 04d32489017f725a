/*
 * Sends the watermark type as a single-entry map under the "type" key.
 */
package app.repository.user

import app.chat.net.BaseResponse

internal suspend fun setWatermarkLambda(repo: UserRepository, int: Int): BaseResponse<Int> {
    return repo.userService.setWatermark(mapOf("type" to int));
}

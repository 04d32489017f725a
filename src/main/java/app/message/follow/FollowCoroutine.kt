/*
 * Follows the target by uid; a successful non-null reply becomes its relationShip, and the updated
 * user is posted to followEvents.
 */
package app.message.follow

import app.message.model.User
import app.repository.user.follow

suspend fun MessageListViewModel.follow(followTarget: User) {
    val resource = userRepository.follow(followTarget.uid.toString())
    if (resource.isSuccess) {
        val data = resource.data
        if (data != null) {
            followTarget.relationShip = data.toInt()
            //用户信息变化
            followEvents.value = followTarget
        }
    }
}

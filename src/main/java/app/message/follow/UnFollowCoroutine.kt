/*
 * Unfollows the target by uid; when the call succeeds with non-null data, that value becomes
 * relationShip and the user is posted to followEvents.
 */
package app.message.follow

import app.message.model.User
import app.repository.user.unFollow

suspend  fun MessageListViewModel.unFollow (followTarget: User) {
    val resource = userRepository.unFollow(followTarget.uid.toString())
    if (resource.isSuccess) {
        val data = resource.data

        if (data != null) {
            followTarget.relationShip = data.toInt()
            //用户信息变化
            followEvents.value = followTarget
        }
    }
}

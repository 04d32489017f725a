package app.repository.user

import app.chat.net.PageResult
import app.chat.net.Resource
import app.chat.net.wrap
import user.follower.FollowerData

/*
 * UserRepository's relation calls: follow and unfollow a user, and another user's fans and
 * follows a page at a time, each failure made by the matching error factory.
 */

/** The new relation (the server's value) on success. */
suspend fun UserRepository.follow(userId: String): Resource<Int> =
    wrap({ code, message, cause -> FollowErrorFactory.INSTANCE.invoke(code, message, cause) as Throwable }) {
        followSuspend(this, userId)
    }

/** The new relation (the server's value) on success. */
suspend fun UserRepository.unFollow(userId: String): Resource<Int> =
    wrap({ code, message, cause -> UnfollowErrorFactory.INSTANCE.invoke(code, message, cause) as Throwable }) {
        unFollowSuspend(this, userId)
    }

/** One page of the fans of uid, from index on (null for the first page). */
suspend fun UserRepository.getOtherFansList(index: Long?, size: Int, uid: String): Resource<PageResult<FollowerData>> =
    wrap(FanListErrorFactory.INSTANCE) { userService.getOtherFollowerList(index, size, uid) }

/** One page of the users uid follows, from index on (null for the first page). */
suspend fun UserRepository.getOtherFollowList(index: Long?, size: Int, uid: String): Resource<PageResult<FollowerData>> =
    wrap(FollowListErrorFactory.INSTANCE) { userService.getOtherFollowingList(index, size, uid) }

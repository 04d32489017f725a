/*
 * Loads the current user and their data-center counts at the same time within the caller's
 * coroutine scope. It merges the two results into one UserInfoVO and posts it to the given
 * LiveData. Each request is wrapped, so a failure comes back as a Resource carrying an
 * IdentityException and does not throw. Nothing is posted if either request fails or returns null
 * data.
 */
package app.repository.user

import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.chat.net.wrap
import app.user.model.DataCenter
import app.user.model.UserInfo2
import app.user.model.UserInfoVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.currentUserInfoLambda(liveLoadState: androidx.lifecycle.MutableLiveData<UserInfoVO>, repository: UserRepository){
    val userInfoDeferred: Deferred<Resource<UserInfo2>> = async {
        wrap({_: String, msg: String?, throwable: Throwable? ->
            UserApi.IdentityException(msg ?: "获取用户信息失败", throwable) }){
            repository.userService.getCurrentUser()
        }
    }
    val userDataDeferred: Deferred<Resource<DataCenter>> = async {
        wrap({ _: String, msg: String?, throwable: Throwable? ->
            UserApi.IdentityException(msg ?: "获取用户数据失败", throwable) }){
            repository.userService.getDataCenter()
        }
    }
    //2个并发请求
    val userInfoResult = userInfoDeferred.await()
    // Both requests start before either await, so the total wait is the slower request, not the
    // sum of the two.
    val userDataResult = userDataDeferred.await()

    //加载结果通知
    if (userInfoResult.status == LoadStatus.SUCCESS) {
        val userInfo = userInfoResult.data
        if (
            userInfo == null ||
            userDataResult.status != LoadStatus.SUCCESS
        ) return

        val userData = userDataResult.data
        if (
            userData == null
        ) return

        val perInfo = UserInfoVO.fromUserInfo(userInfo)
        // Each missing count defaults to 0, so a null data block gives 0 for all three extra
        // counts.
        perInfo.extraCountA = userData.data?.commentCount?: 0
        perInfo.extraCountB = userData.data?.likeCount?: 0
        perInfo.extraCountC = userData.data?.viewCount?: 0
        perInfo.extraText = userData.dateTime
        // postValue lets this run off the main thread, and observers receive only the latest
        // value.
        liveLoadState.postValue(perInfo)
    }
}

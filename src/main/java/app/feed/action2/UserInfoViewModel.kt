/*
 * Holds a user page's state as LiveData: user info, block list, follow, block and message flags,
 * and toast messages, which the coroutine classes beside it write to. updateUserInfo picks the
 * user-info source from userId, either the session for the own user or a fetch merged into
 * userInfoLiveData. userInfoState is bound to userInfoLiveData at construction, so reassigning
 * that var later leaves userInfoState on the old mediator.
 */
package app.feed.action2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import app.chat.net.wrap
import app.draft.db.UserDao
import app.repository.user.getOtherUserInfoSuspend
import app.repository.user.UserRepository
import app.repository.user.UserSession
import app.user.model.UserInfo2
import app.user.model.UserInfoVO
import kotlinx.coroutines.launch

class UserInfoViewModel(
    val userRepository: UserRepository,
    val msgUserDao: UserDao
) : ViewModel() {

    @JvmField
    var userInfo: LiveData<UserInfoVO>? = null

    @JvmField
    var userInfoLiveData = MediatorLiveData<UserInfo2>()

    @JvmField
    var userInfoState: LiveData<UserInfo2> = userInfoLiveData

    val userBlockList = MutableLiveData<List<Int>?>()

    /**
     * A cast, not a copy, so observers of userBlockListLive see every write to userBlockList.
     */
    val userBlockListLive = userBlockList as LiveData<List<Int>?>

    val followState = MutableLiveData<Boolean?>()

    /**
     * Like blockStateLive, messageStateLive and toastMessageLive, this is the mutable object
     * itself, not a read-only view.
     */
    val followStateLive = followState

    val blockState = MutableLiveData<Boolean?>()

    val blockStateLive = blockState

    val messageState = MutableLiveData<Resource<Boolean>?>()

    val messageStateLive = messageState

    val toastMessage = MutableLiveData<Resource<String>?>()

    val toastMessageLive = toastMessage

    @JvmField
    var userId: Long? = null

    fun updateUserInfo(selfUser: Boolean) {
        // A null or zero id, or selfUser true, takes the session branch; for example userId 0 with
        // selfUser false still loads the session's own info.
        if (userId == null || userId == 0L || selfUser) {
            userInfo = UserSession.feedInfoLiveData
            UserSession.INSTANCE.loadUserInfo()
        } else {
            viewModelScope.launch {
                wrap { getOtherUserInfoSuspend(userRepository, userId.toString()) }.let {
                    if (it.isSuccess() && it.data != null) {
                        // Each successful call adds a fresh source to the mediator, so repeated
                        // calls add more sources, each reporting to a FeedEventObserver.
                        val userInfoLiveData2 = MutableLiveData<UserInfo2>()
                        userInfoLiveData2.value = it.data
                        userInfoLiveData.addSource(userInfoLiveData2, FeedEventObserver(this@UserInfoViewModel))
                    }
                }
            }
        }
    }

    /**
     * Uses the same null-or-zero test as updateUserInfo.
     */
    fun isLoggedOut(): Boolean {
        return userId == null || userId == 0L
    }

}

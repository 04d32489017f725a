package r.l.h.x0.information

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.AppError
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.location.dialog.model.UserInfo2
import app.repository.user.ProfileUpdateErrorFactory
import app.repository.user.UpdateUserInfoSuspend
import app.repository.user.UserApi
import app.repository.user.UserRepository
import app.settings.KvStorage
import com.iqiyi.fry.user.information.widget.VO.LocationData
import common.livedata.MutableSpeedState
import kotlinx.coroutines.launch

/**
 * userRepo and kvStorage are constructor parameters only; they are never stored or read.
 */
class InfoEditViewModel(
    val userRepository: UserRepository,
    val mStorageManager: MediaFileHelper, userRepo: UserRepository, kvStorage: KvStorage
) : ViewModel() {
    val errorMessage = MutableSpeedState<String>()
    val errorMessageLive: LiveData<String> = errorMessage
    val successSignal = MutableSpeedState<Boolean>()
    val successSignalLive: LiveData<Boolean> = successSignal

    /**
     * Null until LoadLocationListCoroutine succeeds.
     */
    var locations: List<LocationData>? = null
    fun postInfo(usrInfo: UserInfo2) {
        // Launched in viewModelScope, so the update is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val result = wrap(
                ProfileUpdateErrorFactory, UpdateUserInfoSuspend(
                    usrInfo.birthday, usrInfo.city, usrInfo.gender, usrInfo.icon, usrInfo.nickname,
                    usrInfo.province, usrInfo.selfIntro, userRepository
                )
            )
            // Any status other than ERROR counts as success here.
            if (result.status == LoadStatus.ERROR) {
                when (val exception = result.exception) {
                    is UserApi.FollowActionException -> errorMessage.b(exception.message)
                    is AppError -> errorMessage.b(exception.message)
                    else -> {
                        val errMessage = "未知错误"
                        // Falls back to the fixed text only when the exception or its message is
                        // null.
                        errorMessage.b(exception?.message ?: errMessage)
                    }
                }
            } else {
                successSignal.setValue(true)
            }
        }
    }
}

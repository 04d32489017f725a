/*
 * Holds the profile-edit screen's state and starts its background work: saving profile fields,
 * uploading a new avatar, and loading the province and city list. Outcomes reach the screen
 * through errorMessage and successSignal, which the helper coroutines also write directly. The
 * location list lands in locations. An avatar upload chains into updateUserInfo, so an avatar
 * change ends with the same success or error signals as a plain profile save.
 */
package r.l.h.x0.information

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.AppError
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import com.iqiyi.fry.user.information.widget.model.UserInfo2
import app.repository.user.ProfileUpdateErrorFactory
import app.repository.user.updateUserInfoSuspend
import app.repository.user.UserApi
import app.repository.user.UserRepository
import app.settings.KvStorage
import com.iqiyi.fry.user.information.widget.VO.LocationData
import androidx.lifecycle.MutableLiveData
import android.graphics.Bitmap
import kotlinx.coroutines.launch

class InfoEditViewModel(
    val userRepository: UserRepository,
    val mStorageManager: MediaFileHelper, userRepo: UserRepository, kvStorage: KvStorage
) : ViewModel() {
    /**
     * The mutable holder stays public so helper coroutines can write to it. The Live field exposes
     * the same instance read-only.
     */
    val errorMessage = MutableLiveData<String>()
    val errorMessageLive: LiveData<String> = errorMessage
    val successSignal = MutableLiveData<Boolean>()
    val successSignalLive: LiveData<Boolean> = successSignal

    /**
     * This is null until LoadLocationListCoroutine gets a successful response, and it keeps its
     * last value on later failures.
     */
    var locations: List<LocationData>? = null
    fun updateUserInfo(usrInfo: UserInfo2) {
        viewModelScope.launch {
            // The factory turns a failed response's code, message and cause into the Throwable
            // that result.exception later carries.
            val result = wrap({ code, message, cause ->
                ProfileUpdateErrorFactory.INSTANCE.invoke(code, message, cause) as Throwable
            }) {
                updateUserInfoSuspend(
                    userRepository, usrInfo.birthday, usrInfo.cityId, usrInfo.sex, usrInfo.icon,
                    usrInfo.nickName, usrInfo.provinceId, usrInfo.userMemo
                )
            }
            // Any status other than ERROR counts as success here. setValue is called from
            // viewModelScope, which runs on the main dispatcher.
            if (result.status == LoadStatus.ERROR) {
                when (val exception = result.exception) {
                    is UserApi.FollowActionException -> errorMessage.setValue(exception.message)
                    is AppError -> errorMessage.setValue(exception.message)
                    else -> {
                        val errMessage = "未知错误"
                        // A null exception or a null message falls back to the fixed unknown-error
                        // text.
                        errorMessage.setValue(exception?.message ?: errMessage)
                    }
                }
            } else {
                successSignal.setValue(true)
            }
        }
    }

    /** Uploads the new avatar, then saves [info] with the uploaded icon. */
    fun postHeadIcon(bitmap: Bitmap, info: UserInfo2) {
        viewModelScope.launch { PostHeadIconCoroutine(this@InfoEditViewModel, bitmap, info).invokeSuspend() }
    }

    /** Loads the province and city list into [locations]. */
    fun loadLocationList() {
        viewModelScope.launch { LoadLocationListCoroutine(this@InfoEditViewModel).invokeSuspend() }
    }
}

/*
 * Logout counterpart of LoginCoroutine: it calls the user service's logout and posts whether the
 * result status was SUCCESS.
 */
package app.repository.user

import app.chat.net.LoadStatus
import app.chat.net.wrap
import androidx.lifecycle.MutableLiveData

internal class LogoutCoroutine(
        private val liveData: MutableLiveData<Boolean>,
        private val repository: UserRepository
) {
    suspend operator fun invoke() {
        val result = wrap({ _, message, error -> UserApi.WatermarkException(message ?: "退登失败", error) }) {
            repository.userService.logout()
        }
        liveData.postValue(result.status == LoadStatus.SUCCESS)
    }
}

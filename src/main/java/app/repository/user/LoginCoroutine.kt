/*
 * Runs one login call for a user name and reports success as a Boolean through LiveData.
 */
package app.repository.user

import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.user.param.LoginParam
import androidx.lifecycle.MutableLiveData

internal class LoginCoroutine(
        private val liveData: MutableLiveData<Boolean>,
        private val repository: UserRepository, private val userName: String
) {

    suspend operator fun invoke() {
        // On failure, the error factory builds a UserApi.WatermarkException and uses a fixed
        // fallback text when the message is null.
        val result = wrap({ _, message, error -> UserApi.WatermarkException(message ?: "登录失败", error) }) {
            repository.userService.login(LoginParam(userName))
        }
        // postValue can be called off the main thread, and observers get true only when the status
        // is LoadStatus.SUCCESS.
        liveData.postValue(result.status == LoadStatus.SUCCESS)
    }
}

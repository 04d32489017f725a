/*
 * Loads the current user and, with refresh, stores it in selectedMessage and then starts a
 * message-data load; without refresh it only pushes the user into selectedLive.
 */
package app.feed.comment2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.user.model.UserInfo2

class GetUserInfoCoroutine(private val viewModel: MessageViewModel2, private val refresh: Boolean, private val userId: Int) {

    suspend operator fun invoke() {
        val wrap = wrap { viewModel.messageRepository.messageService.getCurrentUser() }

        if (wrap.status == LoadStatus.SUCCESS) {

            if (wrap.data != null) {
                if (refresh) {
                    viewModel.selectedMessage = wrap.data
                }
                else {
                    (viewModel.selectedLive as MutableLiveData<UserInfo2>).value = wrap.data
                }
            }
        }

        if (refresh) {
            // The message load runs even if the user request failed, passing userId as its
            // pageNum, and invoke does not wait for it.
            viewModel.viewModelScope.launch {
                GetMessageDataCoroutine(viewModel, userId).invoke()
            }
        }
    }
}

/*
 * Fetches the newest solicit data and sets solicitedNew only on success; failures leave it
 * unchanged.
 */
package app.creation

import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import kotlinx.coroutines.launch

fun CreationViewModel.solicitNew() {
    viewModelScope.launch {
        val res = wrap {
            createApi.getNewSolicit()
        }
        if (res.isSuccess()) {
            solicitedNew.value = res.data
        }
    }
}

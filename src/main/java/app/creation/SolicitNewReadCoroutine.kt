/*
 * Calls markSolicitRead in the view model scope and discards the wrapped result.
 */
package app.creation

import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import kotlinx.coroutines.launch

fun CreationViewModel.solicitNewRead() {
    viewModelScope.launch {
        wrap {
            createApi.markSolicitRead()
        }
    }
}

/*
 * Fetches the subject list from the service in the view model scope and stores the wrapped result
 * in subjectStarsData.
 */
package app.oneclick.edit

import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import kotlinx.coroutines.launch

//看明星
fun JDOKProcedureViewModel.getStarList() {
    viewModelScope.launch {
        subjectStarsData.value = wrap {
            dorvaVikService.listSubjects()
        }
    }
}

package app.oneclick.edit

import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import kotlinx.coroutines.launch

suspend fun JDOKProcedureViewModel.maxSelect() {
    // On failure or null data, pageSize keeps its previous value.
    wrap { dorvaVikService.getAllConfigs() }.data?.let {
        val config = it
        pageSize = config.maxSelectCount
    }
}

/** Loads the most stars a pick may hold, in the view model's scope. */
fun JDOKProcedureViewModel.loadMaxSelect() {
    viewModelScope.launch { maxSelect() }
}

package app.oneclick.edit

import app.chat.net.wrap

suspend fun JDOKProcedureViewModel.maxSelect() {
    // On failure or null data, pageSize keeps its previous value.
    wrap { dorvaVikService.getAllConfigs() }.data?.let {
        val config = it
        pageSize = config.maxSelectCount
    }
}

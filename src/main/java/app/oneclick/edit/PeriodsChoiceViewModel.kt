package app.oneclick.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import app.dorvavik.source.DorvaVikService
import app.content.model.StarTermItem
import kotlinx.coroutines.launch
import o.o.a0

class PeriodsChoiceViewModel(private val dorvaVikService: DorvaVikService): ViewModel() {
    var listLiveData = a0<List<StarTermItem>>()
    var errorLiveData = a0<Throwable>()

    /**
     * A null starId returns early, so neither live data changes.
     */
    fun loadStarters(starId: String?, tag: String?, subjectId: String) {
        starId ?: return
        viewModelScope.launch {
            // A result can carry an exception, data, both or neither; each part present is passed
            // on separately.
            wrap { dorvaVikService.listStarsCollections(tag, starId, subjectId) }.let { sourceResult ->
                sourceResult.exception?.let {
                    errorLiveData.b(it)
                }
                sourceResult.data?.let { amount ->
                    listLiveData.b(amount)

                }
            }
        }
    }
}

/*
 * Loads a star's collection list through DorvaVikService in viewModelScope, posting any exception
 * to errorLiveData and any data to listLiveData, both observed by PeriodsChoiceFragment.
 */
package app.oneclick.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import app.dorvavik.source.DorvaVikService
import app.content.model.StarTermItem
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData

class PeriodsChoiceViewModel(private val dorvaVikService: DorvaVikService): ViewModel() {
    var listLiveData = MutableLiveData<List<StarTermItem>>()
    var errorLiveData = MutableLiveData<Throwable>()

    fun loadStarters(starId: String?, tag: String?, subjectId: String) {
        // A null starId returns at once, so neither LiveData changes and the screen keeps its
        // current state.
        starId ?: return
        viewModelScope.launch {
            wrap { dorvaVikService.listStarsCollections(tag, starId, subjectId) }.let { sourceResult ->
                sourceResult.exception?.let {
                    errorLiveData.setValue(it)
                }
                sourceResult.data?.let { amount ->
                    listLiveData.setValue(amount)

                }
            }
        }
    }
}

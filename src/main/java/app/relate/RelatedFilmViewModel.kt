/*
 * Loads related films for a keyword and publishes them through the films LiveData. Each
 * searchLabel call records its keyword before launching, so when requests overlap only a response
 * whose keyword still matches the latest one is published. Failed responses publish nothing.
 */
package app.relate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.chat.net.wrap

import com.iqiyi.fry.relate.RelatedFilmItem

import kotlinx.coroutines.launch

class RelatedFilmViewModel(private val relatedFilmApi: RelatedFilmApi) : ViewModel() {

    private val _films = MutableLiveData<ArrayList<RelatedFilmItem>>()
    val films: LiveData<ArrayList<RelatedFilmItem>> = _films

    @JvmField
    var keyword: String = ""

    fun searchLabel(keyword: String) {
        this.keyword = keyword
        viewModelScope.launch {
            val response = wrap { relatedFilmApi.searchKeywords(RelatedFilmRequestItem(keyword)) }
            if (response.isSuccess && keyword == this@RelatedFilmViewModel.keyword) {
                val arrayList = arrayListOf<RelatedFilmItem>()
                response.data?.let {
                    for (item in it) {
                        arrayList.add(item)
                    }
                }
                // A successful response with null data publishes an empty list, which clears any
                // earlier results.
                _films.value = arrayList
            }
        }
    }
}

/*
 * Holds two independent pieces of screen state: a stored flag deciding whether a star click tip is
 * shown, and the subject content loaded by subject ID. The flag is read and written through
 * KvStorage on the IO dispatcher, so it is published with postValue. Subject content is set with
 * value from viewModelScope's main dispatcher.
 */
package app.oneclick.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import app.chat.net.wrap
import app.dorvavik.source.DorvaVikService
import app.content.model.SubjectContentStar
import app.settings.KvStorage
import com.iqiyi.fry.repository.dorvavik.vo.Star
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StarListViewModel(
        private val dorvaVikService: DorvaVikService,
        private val kvStorage : KvStorage
) : ViewModel() {

    private val prevClickTipsVisible = MutableLiveData<Boolean>()

    var subStars = MutableLiveData<Resource<List<SubjectContentStar>>>()
    @JvmField
    var subStarsSource = subStars

    @JvmField
    val clickTipsVisible = prevClickTipsVisible

    fun showStarClickTips(show: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (show) {
                // Defaults to true, so the tip shows until a call with show = false stores false.
                val showed = kvStorage.getBoolean(STAR_CLICK_TIPS_KEY, true)
                prevClickTipsVisible.postValue(showed)
            } else {
                kvStorage.putBoolean(STAR_CLICK_TIPS_KEY, false)
                prevClickTipsVisible.postValue(false)
            }
        }
    }

    fun loadSub(subjectId: String) {
        viewModelScope.launch {
            val response = wrap { dorvaVikService.getSubjectContentById(subjectId) }
            response.data?.forEach { entry ->
                entry.starList = entry.starList.toMutableList()
                entry.starList.forEach {
                    it?.subjectId = entry.subjectId.toLong()
                    it?.groupId = entry.groupId
                }
            }
            subStars.value = response
        }
    }

}


const val STAR_CLICK_TIPS_KEY = "star_click_tips_kv_storage_key"

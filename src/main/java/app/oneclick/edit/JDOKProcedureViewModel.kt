package app.oneclick.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import app.chat.net.wrap
import app.dorvavik.source.DorvaVikService
import com.iqiyi.fry.repository.dorvavik.vo.MusicCategoryVO
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar
import kotlinx.coroutines.launch

class JDOKProcedureViewModel (
    val dorvaVikService: DorvaVikService
        ): ViewModel() {

    var oneClickInfo = OneClickVO()

    @JvmField
    var musicCategories: MutableLiveData<Resource<List<MusicCategoryVO>>> = MutableLiveData()
    @JvmField
    var musicCategoriesLive: LiveData<Resource<List<MusicCategoryVO>>> = musicCategories
    var subjectStarsData: MutableLiveData<Resource<List<SubjectStar>>> = MutableLiveData()
    @JvmField
    var subjectStarsLive: MutableLiveData<Resource<List<SubjectStar>>> = subjectStarsData

    var pageSize = 3
    /**
     * A non-null categoryId and a non-null subjectId each start a request. If both are given, both
     * write the same LiveData, and the result that finishes last is kept.
     */
    fun loadMusic(categoryId: String?,
                  musicName: String?,
                  subjectId: String?,
                  sceneId: String?,
                  source: String?
    ) {
        // If both ids are null, nothing is loaded and the LiveData keeps its last value.
        if (categoryId != null) {
            viewModelScope.launch {
                musicCategories.value = wrap {
                    // The service takes the category as group_ids; musicName, sceneId and source
                    // have no query parameter in it.
                    dorvaVikService.listMusicCategories(null, categoryId, null, null, null)
                }
            }
        }

        if (subjectId != null) {
            viewModelScope.launch {
                musicCategories.value = wrap {
                    dorvaVikService.listMusicCategories(null, null, null, subjectId, null)
                }
            }
        }
    }

}

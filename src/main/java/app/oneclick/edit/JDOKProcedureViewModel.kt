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
     * Lists the music categories for the ids MusicFragment hands on, each under its own query
     * name.
     */
    fun loadMusic(videoIds: String?,
                  starIds: String?,
                  groupIds: String?,
                  subjectId: String?,
                  collectionIds: String?
    ) {
        // If both the video and the group ids are null, nothing is loaded and the LiveData keeps
        // its last value.
        if (videoIds != null || groupIds != null) {
            viewModelScope.launch {
                musicCategories.value = wrap {
                    dorvaVikService.listMusicCategories(videoIds, groupIds, starIds, subjectId, collectionIds)
                }
            }
        }
    }

}

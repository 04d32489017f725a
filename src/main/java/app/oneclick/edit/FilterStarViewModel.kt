package app.oneclick.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.chat.net.wrap
import app.dorvavik.source.DorvaVikRepository
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams
import kotlinx.coroutines.launch

/**
 * The stars to filter the chosen videos by (StarFilterFragment): every star that appears in any of
 * the videos, each once.
 */
class FilterStarViewModel(private val repository: DorvaVikRepository) : ViewModel() {

    @JvmField
    val starsResource = MutableLiveData<Resource<List<Star>>>()

    fun loadStars(videoInfoParams: List<VideoInfoParams>) {
        starsResource.value = Resource(LoadStatus.LOADING, null, null)
        viewModelScope.launch {
            val result = wrap { repository.service.listContributorInProductions(videoInfoParams) }
            val stars = result.data?.flatMap { it.listData.orEmpty() }?.distinct()
            starsResource.value = Resource(result.status, stars, result.exception)
        }
    }
}

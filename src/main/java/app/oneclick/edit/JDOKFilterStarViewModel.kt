/*
 * Loads stars for a list of video parameters and publishes them as a Resource through LiveData.
 * startLoad runs the loader against the repository in the view model scope. It then takes the list
 * from the first result entry and posts either success or an error.
 */
package app.oneclick.edit

import app.dorvavik.source.StarsByArtsCoroutine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import app.dorvavik.source.DorvaVikRepository
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams
import kotlinx.coroutines.launch

class JDOKFilterStarViewModel constructor(private val repo: DorvaVikRepository): ViewModel() {
    private val _data = MutableLiveData<Resource<List<Star>>>()
    val data: LiveData<Resource<List<Star>>> = _data

    fun startLoad(params: List<VideoInfoParams>) {
        viewModelScope.launch {
            val result = StarsByArtsCoroutine(repo, params).load()
            // An empty or null result returns without posting, so observers keep whatever value
            // they had and never receive an error for this case.
            if (result.data.isNullOrEmpty()) return@launch
            val stars = result.data?.get(0)?.listData
            _data.value = if (stars != null) {
                Resource.FACTORY.success(stars)
            } else {
                Resource.FACTORY.error<List<Star>>(Exception("response is null"))
            }
        }
    }
}

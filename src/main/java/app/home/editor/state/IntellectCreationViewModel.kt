package app.home.editor.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.activity.api.ServiceHolder
import app.activity.api.TemplateBannersCoroutine
import app.activity.api.model.TemplateBannerData
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import app.chat.net.wrap
import app.template.AppConfigHolder
import com.iqiyi.muses.resource.template.entity.MusesTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IntellectCreationViewModel(
    private val repo: AppConfigHolder,
    private val activityRepository: ServiceHolder
) : ViewModel() {

    /**
     * Held privately as a mediator; cards exposes the same object to callers.
     */
    private var cardsLiveData = MediatorLiveData<PagedList<MusesTemplate>>()

    /**
     * The LiveData type hides setValue and postValue, so callers cannot write through this
     * reference.
     */
    val cards = cardsLiveData as LiveData<PagedList<MusesTemplate>>

    private val feedFlagLiveData = MediatorLiveData<NetworkState>()

    private val feedFlag = MediatorLiveData<NetworkState>()

    private val templateList = MutableLiveData<List<TemplateBannerData>?>()

    /**
     * This is the same MutableLiveData as templateList, so callers can write to it directly.
     */
    val templateListMutable = templateList

    lateinit var templateState: MutableLiveData<ListingResult<MusesTemplate>>

    fun requestTemplateCards() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = TemplateBannersCoroutine(activityRepository).wrap()

            // A failed request posts nothing, so observers keep the last list they received.
            if (result.isSuccess()) {
                templateList.postValue(result.data)
            }
        }
    }
}

/*
 * Holds the template screen's state: a paged card list, network-state mediators, the banner list
 * and the template listing. requestTemplateCards fetches banners on the main dispatcher and, only
 * on success, posts them to templateList, which templateListMutable exposes as the same mutable
 * object.
 */
package app.home.editor.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.activity.api.ServiceHolder
import app.activity.api.templateBanners
import app.activity.api.model.TemplateBannerData
import app.chat.net.ListingResult
import app.chat.net.NetworkState
import app.chat.net.wrap
import app.template.AppConfigHolder
import com.iqiyi.muses.resource.template.entity.MusesTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IntellectCreationViewModel(
    val repository: AppConfigHolder,
    private val activityRepository: ServiceHolder
) : ViewModel() {

    /**
     * The mediator the fragment feeds; cards exposes the same object read-only.
     */
    var cardsLiveData = MediatorLiveData<PagedList<MusesTemplate>>()

    /**
     * cards is bound once at construction, so reassigning the var cardsLiveData later leaves cards
     * on the old mediator.
     */
    val cards = cardsLiveData as LiveData<PagedList<MusesTemplate>>

    val feedFlagLiveData = MediatorLiveData<NetworkState>()

    val feedFlag = MediatorLiveData<NetworkState>()

    private val templateList = MutableLiveData<List<TemplateBannerData>?>()

    val templateListMutable = templateList

    /** The template listing, built once by the fragment; null until then. */
    @JvmField
    var templateState: MutableLiveData<ListingResult<MusesTemplate>>? = null

    fun requestTemplateCards() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = wrap { templateBanners(activityRepository) }

            if (result.isSuccess()) {
                // postValue delivers on the main thread later, even when called from it; a failed
                // fetch leaves the previous list in place.
                templateList.postValue(result.data)
            }
        }
    }
}

/*
 * Builds a letter-indexed list of a subject's stars for a picker. loadSub fetches the subject
 * content, gives each star of the first entry an uppercase pinyin key, marks the stars whose ids
 * were passed in as selected, sorts them and flattens them into StarItem rows with a header for
 * each leading letter. The rows go to starItems, letter-to-position pairs go to indexesLive, and
 * the sorted stars stay in stars.
 */
package app.oneclick.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.clip.widget.OrderPickerView.OrderItem
import app.dorvavik.source.DorvaVikService
import app.content.model.SubjectContentStar
import app.oneclick.edit.StarSearchAdapter.StarItem
import com.iqiyi.fry.repository.dorvavik.vo.Star
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.github.promeg.pinyinhelper.Pinyin
import fingerprint.core.FingerPrintUtils
import java.util.Collections

class StarSearchListViewModel(
    private val dorvaVikService: DorvaVikService
) : ViewModel() {

    /**
     * These are the backing LiveData; the public fields below expose the same instances.
     */
    private var subjectStars = MutableLiveData<List<StarItem>>()
    private val isLoading = MutableLiveData<Boolean>()
    private var indexes = MutableLiveData<List<OrderItem>>()

    var starItems = subjectStars
    val isLoadingLive = isLoading
    var indexesLive = indexes
    var stars: MutableList<Star?>? = null

    fun loadSub(subjectId: String, subjectIds: List<Long>? = null) {
        viewModelScope.launch {
            var result = wrap { dorvaVikService.getSubjectContentById(subjectId) }
            result.data?.onEach { it: SubjectContentStar ->
                val mutableList: MutableList<Star?> = it.starList.toMutableList()
                it.starList = mutableList
            }
            when(result.status) {
                LoadStatus.SUCCESS-> {
                    var data = ArrayList<StarItem>()
                    var index: MutableList<OrderItem> = arrayListOf<OrderItem>()
                    withContext(Dispatchers.Main) {
                        result.data?.let {
                            if (it.isNotEmpty()) {
                                for (imt in (it!![0]).starList) {
                                    if (imt == null) continue
                                    // A missing pinyin is built from the name with "!" between
                                    // syllables; a stored one has its spaces removed. Both end up
                                    // uppercased.
                                    imt.starNamePinyin = if (imt.starNamePinyin.isNullOrEmpty()) Pinyin.toPinyin(imt.starName, "!").uppercase() else imt.starNamePinyin?.replace(Regex(" "), "")?.uppercase()
                                    // A null subjectIds leaves every star unselected.
                                    imt.selected = subjectIds?.contains(imt.starId) ?: false

                                }
                                (Collections.sort((it[0]).starList))
                                stars = it[0].starList
                                // A type 3 row heads the list whenever the content has an entry.
                                data.add(StarItem(type = 3))
                                var cu : Char? = null
                                for (imt in it[0].starList) {
                                    if (imt == null) continue
                                    var pinyinUserName = imt.starNamePinyin ?: continue
                                    // Keys that don't start with an uppercase letter go under '#'.
                                    val c =  if (FingerPrintUtils.startsWithUpperCase(pinyinUserName))
                                        pinyinUserName[0] else '#'
                                    // A type 0 header starts each new letter. For example, sorted
                                    // keys ZHANG and ZHAO give the rows [type 3, Z header, ZHANG,
                                    // ZHAO] and the index entry Z→1.
                                    if (pinyinUserName.length>0 && (cu == null || !c.equals(cu))){
                                        cu = c
                                        data.add(StarItem(type = 0, subtitle = cu!!.toString()))
                                        index.add(OrderItem(cu!!.toString(),data.size-1))
                                    }
                                    data.add(StarItem(imt,1,cu.toString()))
                                }
                            }
                        }
                    }
                    indexes.value = index
                    data.forEach {
                        // subjectId must parse as a Long, or toLong throws.
                        it.star?.subjectId = subjectId.toLong()
                    }
                    subjectStars.value = data
                }

                // On ERROR only isLoading changes; the rows and indexes keep their last values.
                LoadStatus.ERROR-> isLoading.value = true
                else->{}
            }
        }
    }

}

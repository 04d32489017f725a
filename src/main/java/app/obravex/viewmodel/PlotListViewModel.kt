/*
 * Loads the storyline-matched productions, normalises each pinyinName and sorts the list. It then
 * builds rows grouped by first letter, with a header row for each group and an index that points
 * at each header for the order picker. getProductionList runs on the IO dispatcher and publishes
 * through postValue. loadingFlag reports success first, and indexLive and clipsLive are posted
 * only when the result is non-empty. Each View property refers to the same object as its backing
 * field.
 */
package app.obravex.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import app.clip.widget.OrderPickerView
import fingerprint.core.FingerPrintUtils
import r.l.h.p0.dorvavik.DorvaVikApi
import app.oneclick.edit.MaterialMovieAdapter
import com.github.promeg.pinyinhelper.Pinyin.toPinyin
import com.iqiyi.fry.quick.vo.RelationProductions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class PlotListViewModel(private val obraVexService: DorvaVikApi) : ViewModel() {
    private val matchedProductions = ArrayList<RelationProductions>()
    val matchedProductionsView: ArrayList<RelationProductions> = matchedProductions

    var clipsLive = MutableLiveData<List<MaterialMovieAdapter.MaterialMovieInfo>>()
    var clipsLiveView: MutableLiveData<List<MaterialMovieAdapter.MaterialMovieInfo>> = clipsLive

    var indexLive = MutableLiveData<List<OrderPickerView.OrderItem>>()
    var indexLiveView: MutableLiveData<List<OrderPickerView.OrderItem>> = indexLive

    val loadingLive = MutableLiveData<Boolean>()
    val loadingFlag = MutableLiveData<Boolean>()
    val loadingFlagView: MutableLiveData<Boolean> = loadingFlag

    fun getProductionList() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = wrap {
                obraVexService.listStorylineMatchProduction()
            }

            loadingFlag.postValue(result.isSuccess())
            val list = result.data
            if (list != null && list.isNotEmpty()) {
                for (index in list.indices) {
                    val temp = list[index]
                    // A missing name is built from the title with toPinyin, using "!" as the
                    // separator. An existing name has its spaces removed. Both kinds are
                    // uppercased in the default locale.
                    temp.pinyinName =
                        if (temp.pinyinName.isNullOrEmpty()) {
                            toPinyin(temp.title, "!").uppercase(Locale.getDefault())
                        } else {
                            temp.pinyinName?.replace(" ".toRegex(), "")?.uppercase(Locale.getDefault())
                        }
                    // A name that does not start with an uppercase letter becomes "_" plus its
                    // position, so the item at index 3 gets "_3".
                    if (temp.pinyinName != null && !FingerPrintUtils.startsWithUpperCase(temp.pinyinName!!)) {
                        temp.pinyinName = "_$index"
                    }
                    temp.selected = false
                }

                // Replaces the items that earlier calls loaded.
                matchedProductions.clear()
                matchedProductions.addAll(list)
                // Uses the natural ordering of RelationProductions. If sorting throws, runCatching
                // leaves the list unsorted.
                runCatching { matchedProductions.sort() }
                val data = mutableListOf<MaterialMovieAdapter.MaterialMovieInfo>()
                val index = mutableListOf<OrderPickerView.OrderItem>()
                // Holds the current group letter, so a header is added only when the letter
                // changes between neighbouring items.
                var tag: Char? = null
                matchedProductions.forEach { movieInfo ->
                    movieInfo.pinyinName?.let {
                        // A name such as "_3" does not start with uppercase, so it falls into the
                        // '#' group.
                        val c = if (FingerPrintUtils.startsWithUpperCase(it)) {
                            it[0]
                        } else {
                            '#'
                        }
                        if (it.isNotEmpty() && (tag == null || c != tag)) {
                            tag = c
                            // Header rows use type 1 and carry only the letter as text.
                            data.add(
                                MaterialMovieAdapter.MaterialMovieInfo(
                                    1,
                                    text = tag.toString()
                                )
                            )
                            // Points at the header just added. If data held 4 rows before it, the
                            // header sits at 4 and size 5 minus 1 gives 4.
                            index.add(OrderPickerView.OrderItem(tag.toString(), data.size - 1))
                        }
                        // Every production with a name gets a type 2 row after its group's header.
                        data.add(
                            MaterialMovieAdapter.MaterialMovieInfo(
                                2,
                                value = movieInfo
                            )
                        )
                    }
                }
                indexLive.postValue(index)
                clipsLive.postValue(data)
            }
        }
    }


}

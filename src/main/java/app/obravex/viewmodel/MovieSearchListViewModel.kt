/*
 * Loads a subject's productions on the IO dispatcher. It normalises each one's pinyin key and
 * marks those already in a given selection. It then sorts them and builds a sectioned list in
 * which a header row (type 1) precedes each run of content rows (type 2) sharing a first letter.
 * An index of header letters points at their rows. Results are posted to LiveData, and
 * loadFinished gets the request's success flag on every load, even when no data came back.
 */
package app.obravex.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import r.l.h.p0.dorvavik.DorvaVikApi
import app.oneclick.edit.MaterialMovieAdapter.MaterialMovieInfo
import app.clip.widget.OrderPickerView.OrderItem
import app.chat.net.wrap
import fingerprint.core.FingerPrintUtils
import com.github.promeg.pinyinhelper.Pinyin.toPinyin
import com.iqiyi.fry.quick.vo.RelationProductions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class MovieSearchListViewModel constructor(
    val obraVexService: DorvaVikApi
) : ViewModel() {

    var allProductions = ArrayList<RelationProductions>()
    /**
     * Starts as the same list object as allProductions.
     */
    var productions: ArrayList<RelationProductions> = allProductions
    var items = MutableLiveData<List<MaterialMovieInfo>>() // 整个列表的数据
    var itemsData = items

    var indexes = MutableLiveData<List<OrderItem>>() // 索引列表的数据
    var indexesData = indexes

    val loadFinished = MutableLiveData<Boolean>()
    val loadFinishedData = loadFinished

    fun loadSub(subId: String, selectedMovie: List<RelationProductions>?) {
        viewModelScope.launch(Dispatchers.IO) {
            val res = wrap {
                // subId must be a decimal integer string for toInt.
                obraVexService.getProductionsBySubject(subId.toInt())
            }
            // 获取相关剧集，并进行信息整理与合并
            // 按拼音首字母排序
            val data = res.data
            if (data != null && data.isNotEmpty()) {
                for (index in data.indices) {
                    val item = data[index]
                    // A missing key is built from the title with "!" as separator; an existing key
                    // has its spaces removed. Both are upper-cased with the default locale.
                    item.pinyinName = if (item.pinyinName.isNullOrEmpty())
                        toPinyin(item.title, "!").uppercase(Locale.getDefault())
                    else
                        item.pinyinName?.replace(Regex(" "), "")?.uppercase(Locale.getDefault())
                    // A key failing the uppercase-start check is replaced by an underscore plus
                    // the item's index.
                    item.pinyinName?.let { name ->
                        if (!FingerPrintUtils.startsWithUpperCase(name)) item.pinyinName = "_$index"
                    }
                    // Reset first, then set only on an identifier match, which also copies that
                    // entry's episodeSelected.
                    item.selected = false
                    selectedMovie?.forEach { selected ->
                        if (selected.identifier == item.identifier) {
                            item.selected = true
                            item.episodeSelected = selected.episodeSelected
                        }
                    }
                }

                // 放在 allProductions
                allProductions.clear()
                allProductions.addAll(data)

                // 排序
                runCatching {
                    // Any exception from sort is swallowed, and building continues with whatever
                    // order the list then has.
                    allProductions.sort()
                }

                val arrayList = ArrayList<MaterialMovieInfo>()
                val indexList = ArrayList<OrderItem>()
                // items数据：  1 为标题  2 为具体的内容
                var t: Char? = null
                for (prods in allProductions) {
                    // Items without a key get neither a header nor a row.
                    val pinyinName: String = prods.pinyinName ?: continue
                    val title =
                        if (FingerPrintUtils.startsWithUpperCase(pinyinName)) pinyinName[0] else '#'
                    // A header is added whenever the letter changes; for example, keys A…, A…, B…
                    // give rows [A, item, item, B, item] and an index of A→0, B→3.
                    if (pinyinName.isNotEmpty() && (t == null || title != t)) {
                        t = title
                        arrayList.add(
                            MaterialMovieInfo(
                                1,
                                null,
                                t.toString()
                            )
                        )
                        // Points the index entry at the header row just added.
                        indexList.add(OrderItem(t.toString(), arrayList.size - 1))
                    }
                    arrayList.add(
                        MaterialMovieInfo(
                            2,
                            prods
                        )
                    )
                }
                indexes.postValue(indexList)
                items.postValue(arrayList)
            }
            // 加载完成
            loadFinished.postValue(res.isSuccess())
        }
    }
}

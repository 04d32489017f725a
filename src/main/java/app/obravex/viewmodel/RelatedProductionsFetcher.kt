/*
 * Searches productions for the selected stars and regroups them for display. invoke builds one
 * StarInfoParams per star of selectBean, all sharing collectionId, and sends them in a single
 * search. It tags each production with its position in its subject, then posts a list keyed by
 * star name, or 共同 for groups without a key, to relationLive. Nothing is posted when the search
 * fails or returns null data.
 */
package app.obravex.viewmodel

import kotlinx.coroutines.CoroutineScope

import r.l.h.p0.dorvavik.model.KeyedList
import app.chat.net.BaseResponse
import app.chat.net.wrap
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.quick.vo.SubjectType
import com.iqiyi.fry.repository.quick.vo.StarInfoParams

internal class RelatedProductionsFetcher(
    private val viewModel: ObraVexSelectViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val service = viewModel.obraVexService
        // Stays empty when selectBean or its starList is null, and the search is still sent with
        // the empty list.
        val starInfoParams = ArrayList<StarInfoParams>()
        viewModel.selectBean?.run {
            starList?.forEach {
                val starInfo = StarInfoParams().also { info ->
                    info.cartoonIpId = viewModel.collectionId
                    info.starId = it.starId
                    info.groupId = it.groupId?.toLong()
                    info.subjectId = it.subjectId
                }
                starInfoParams.add(starInfo)
            }
        }

        val result = service.searchProductionByStar(starInfoParams)

        if (!result.isSuccess()) {
            return
        }
        val data = result.data ?: return
        val pairs = data

        //设置subjectType
        for (pair in pairs) {
            // Groups without a subjectId keep their productions untagged, and a missing name
            // becomes empty. For example, a group of three gets indices 0, 1, 2 with a total of 3.
            val subjectId = pair.key?.subjectId ?: continue
            val subjectName = pair.key?.subjectName ?: ""
            for ((index, production) in pair.listData.withIndex()) {
                production.subjectType =
                    SubjectType(subjectId.toInt(), subjectName, index, pair.listData.size)
            }
        }

        val groupInfoList: List<KeyedList<String, RelationProductions>> = ArrayList<KeyedList<String, RelationProductions>>().apply {
            for (pair in pairs) {
                val key = pair.key
                if (key == null) {
                    this.add(KeyedList("共同", pair.listData))
                } else {
                    // A keyed group is added once for each star with a matching starId, so with no
                    // match it is dropped and duplicate star entries repeat it.
                    viewModel.selectBean?.starList?.forEach {
                        val starId = key.starId
                        if (starId != null && it.starId == starId) {
                            this.add(KeyedList(it.starName, pair.listData))
                        }
                    }
                }
            }
        }
        // 分组完成后推送一次结果
        viewModel.relationLive.postValue(wrap {
            // Keeps the search's code and message but swaps in the grouped list as data.
            BaseResponse(
                groupInfoList, result.code,
                result.message
            )
        })
    }
}

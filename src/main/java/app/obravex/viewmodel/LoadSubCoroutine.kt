/*
 * Looks up the stars of each related production through the service, maps each returned group back
 * to its production, stores the pairs in starPairs and posts them to starPairsLive.
 * LoadSubCoroutine is a suspend function value whose invoke runs this and ignores the given scope.
 */
package app.obravex.viewmodel


import app.chat.net.BaseResponse
import app.chat.net.wrap
import r.l.h.p0.dorvavik.model.KeyedList
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the stars that appear in each of [list]'s productions and posts them, paired with their
 * production, to the view model.
 */
class LoadSubCoroutine(
    private val viewModel: ObraVexStarViewModel,
    private val list: List<RelationProductions>,
    private val cartoonId: Long?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadSub(list, cartoonId)
}

private suspend fun ObraVexStarViewModel.loadSub(list: List<RelationProductions>, cartoonId: Long?) {
    val paramList = list.map {
        VideoInfoParams().apply {
            this.cartoonIpId = cartoonId
            videoId = it.videoId
            collectionId = it.collectionId
        }
    }
    val result: BaseResponse<List<KeyedList<VideoInfoParams, Star>>> =
        obraVexService.listContributorInProductions(paramList)

    result.takeIf { it.isSuccess }?.data?.let {
        val tempList = mutableListOf<KeyedList<RelationProductions, Star>>()
        for (keyedList in it) {
            keyedList.key?.let { key ->
                for (entity in list) {
                    // A group matches when the production's identifier equals collectionId
                    // bitwise-or videoId, with nulls read as 0; for example, collectionId null and
                    // videoId 7 gives 7. Each matching production gets its own pair.
                    if (entity.identifier == ((key.collectionId ?: 0L) or (key.videoId ?: 0L))) {
                        tempList.add(KeyedList(entity, keyedList.listData))
                    }
                }
            }
        }
        starPairs = tempList
    }

    // This is posted even on failure, and then carries the earlier starPairs with the response's
    // code and message.
    starPairsLive.postValue(wrap {
        BaseResponse<List<KeyedList<RelationProductions, Star>>>(starPairs, result.code, result.message)
    })
}

package app.obravex.viewmodel


import app.chat.net.BaseResponse
import r.l.h.p0.dorvavik.model.KeyedList
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams

private suspend fun StarsGroupByMovieViewModel.loadSub(list: List<RelationProductions>, cartoonId: Long?) {
    val paramList = list.map {
        VideoInfoParams().apply {
            this.cartoonId = cartoonId
            videoId = it.videoId
            collectionId = it.collectionId
        }
    }
    val result = obraVexService.searchProductionByStar(paramList)

    result.takeIf { it.isSuccess }?.data?.let {
        val tempList = mutableListOf<KeyedList<RelationProductions, Star>>()
        for (keyedList in it) {
            keyedList.key?.let { key ->
                for (entity in list) {
                    if (entity.identifier == ((key.collectionId ?: 0L) or (key.videoId ?: 0L))) {
                        tempList.add(KeyedList(entity, keyedList.listData))
                    }
                }
            }
        }
        starPairs = tempList
    }

    starPairsLive.postValue(wrap {
        BaseResponse(starPairs, result.code, result.message)
    })
}

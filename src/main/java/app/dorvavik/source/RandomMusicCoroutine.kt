/*
 * Builds a random-music request from optional video and star selections, sends it through the
 * repository's service and returns that response unchanged.
 */
package app.dorvavik.source

import app.chat.net.BaseResponse
import r.l.h.p0.dorvavik.model.RefreshMusicListParams
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.quick.vo.StarInfoParams
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams

suspend fun DorvaVikRepository.randomMusic(
    userId: Long?,
    addVideoInfoItems: List<RelationProductions>?,
    addStarInfoItems: List<Star>?,
): BaseResponse<MusicMaterialVO> {
    // A null item list leaves this empty, so the request always carries a list and never null.
    val addVideoInfoParam = mutableListOf<VideoInfoParams>()
    addVideoInfoItems?.forEach { v ->
        addVideoInfoParam.add(VideoInfoParams().also {
            it.videoId = v.videoId
            it.collectionId = v.collectionId
        })
    }

    val addStarInfoParam = mutableListOf<StarInfoParams>()
    addStarInfoItems?.forEach { star ->
        addStarInfoParam.add(StarInfoParams().also {
            it.subjectId = star.subjectId
            // A null groupId stays null through the safe call; any other value is converted to
            // Long.
            it.groupId = star.groupId?.toLong()
            it.starId = star.starId
        })
    }

    val params = RefreshMusicListParams(
        userId,
        addVideoInfoParam,
        addStarInfoParam,
    )

    val result = service.getRandomMusic(params)
    return result
}

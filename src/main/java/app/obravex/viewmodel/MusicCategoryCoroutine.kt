/*
 * Builds a music-category request from the view model's collection id and the movies and stars in
 * its current selection. It fetches the list through the service and sets the wrapped result on
 * categoriesLive. Because setValue is used, load must run on the main thread.
 */
package app.obravex.viewmodel

import r.l.h.p0.dorvavik.model.RefreshMusicListParams
import app.chat.net.wrap
import com.iqiyi.fry.repository.quick.vo.StarInfoParams
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams

class MusicCategoryCoroutine(private val viewModel: ObraVexSelectViewModel) {

    suspend fun load() {
        viewModel.categoriesLive.setValue(wrap {
            viewModel.obraVexService.getMusicCategoryList(RefreshMusicListParams(viewModel.collectionId,
                    arrayListOf<VideoInfoParams>().run {
                        viewModel.selectBean?.movieList?.forEach { production ->
                            add(VideoInfoParams().also {
                                it.collectionId = production.collectionId
                                it.videoId = production.videoId
                            })
                        }
                        this
                    },
                    arrayListOf<StarInfoParams>().run {
                        viewModel.selectBean?.starList?.forEach { star ->
                            add(StarInfoParams().also {
                                it.starId = star.starId
                                // A null groupId stays null; otherwise it is widened to Long.
                                it.groupId = star.groupId?.toLong()
                                it.subjectId = star.subjectId
                            })
                        }
                        this
                    }))
        })
    }

}

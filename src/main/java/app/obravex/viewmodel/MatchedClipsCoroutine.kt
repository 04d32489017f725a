/*
 * Collects the selected movies and stars into request parameters, may ask the service for a random
 * match, then requests multi-star clips and starts downloading them. Each call to run() rebuilds
 * allMovies and allStars from the current selections. A successful random match replaces the music
 * and the movie and star parameters that the second request uses. The download runs in its own IO
 * coroutine on the view model's scope, so run() returns without waiting for it.
 */
package app.obravex.viewmodel

import androidx.lifecycle.viewModelScope
import app.chat.net.wrap
import app.model.params.ReqMatchedClipsParams
import com.iqiyi.fry.repository.quick.vo.StarInfoParams
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MatchedClipsCoroutine(
    private val viewModel: ObraVexFragmentViewModel
) {

suspend fun run() {
    // Cleared first so that repeated runs do not pile up entries from earlier runs.
    viewModel.allMovies.clear()
    val movieParams = ArrayList<VideoInfoParams>()
    viewModel.selectedMoviesLive.value?.forEach {
        movieParams.add(
            VideoInfoParams(null, it.movieVO?.collectionId, it.movieVO?.videoId)
        )
        it.movieVO?.let {
            viewModel.allMovies.add(it)
        }
    }

    viewModel.allStars.clear()
    val starParams = ArrayList<StarInfoParams>()
    viewModel.starList.value?.forEach {
        starParams.add(
            StarInfoParams(null, it.starVO?.groupId?.toLong(), it.starVO?.starId, it.starVO?.subjectId, null, 17)
        )
        it.starVO?.let {
            viewModel.allStars.add(it)
        }
    }

    //随机匹配参数
    if (viewModel.selectedMusic != null
        && movieParams.isNotEmpty() && starParams.isNotEmpty()
    ) {
        // Only reached when music is chosen and there is at least one movie and one star.
        // Otherwise the mix request below uses the selected items unchanged.
        val randomInfoResult = wrap {
            viewModel.obraVexService.getMatchedClipsRandomParam(
                ReqMatchedClipsParams(
                    viewModel.baseViewModel.collectionId,
                    viewModel.baseViewModel.oneClick.matchStrategy.toIntOrNull() ?: 0,
                    viewModel.selectedMusic?.musicId?.toInt(),
                    movieParams,
                    starParams
                )
            )
        }
        if (randomInfoResult.isSuccess()) {
            randomInfoResult.data?.let { randomInfo ->
                randomInfo.music?.let {
                    viewModel.selectedMusic = it
                }
                randomInfo.productionIds?.let {
                    // The request parameters are replaced. allMovies keeps the selected movies,
                    // and the returned productions are added after them.
                    movieParams.clear()
                    it.forEach {
                        movieParams.add(
                            VideoInfoParams(null, it.collectionId, it.videoId)
                        )
                    }
                    viewModel.allMovies.addAll(it)
                }
                randomInfo.starList?.let {
                    // Replaced the same way as the movies. The last argument differs from the one
                    // used for the selected stars.
                    starParams.clear()
                    it.forEach {
                        starParams.add(
                            StarInfoParams(null, it.groupId?.toLong(), it.starId, null, null, 1 or 8 or 16)
                        )
                    }
                    viewModel.allStars.addAll(it)
                }
            }
        }
    }

    val mixResult = wrap {
        viewModel.obraVexService.getMatchedClipsForMultiStar(
            ReqMatchedClipsParams(
                viewModel.baseViewModel.collectionId,
                viewModel.baseViewModel.oneClick.matchStrategy.toIntOrNull() ?: 0,
                viewModel.selectedMusic?.musicId?.toInt(),
                movieParams,
                starParams
            )
        )
    }

    // Downloading starts only when the call succeeds and returns data. Progress is set to 2 before
    // the job is launched.
    mixResult.data?.let {
        if (mixResult.isSuccess()) {
            viewModel.downloadProgress.postValue(2)
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                ClipDownloadJob(viewModel, it).download()
            }
        }
    }

    // Posted whether or not data came back, so it reflects only whether the mix request succeeded.
    viewModel.tutorialShown.postValue(mixResult.isSuccess())


}

}

package app.obravex.viewmodel

import android.util.Log
import app.model.params.DownloadTaskVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prepares the matched clips of [viewModel] and downloads those that are not on the device yet.
 */
class SyntheticPlotCoroutine(
    private val clipVOList: List<VideoClipVO>,
    private val viewModel: SyntheticPlotViewModel
) {
  suspend fun load() = viewModel.syntheticPlot(clipVOList)
}

private suspend fun SyntheticPlotViewModel.syntheticPlot(clipVOList: List<VideoClipVO>) {
    withContext(Dispatchers.IO) {
        // 1. Prepare each clip and resolve its local path
        clipVOList.forEach {
            it.getDurationFormatted()
            it.syncToEditInfo()
            it.localPath = storageManager.buildFileName(1, "", it.clipUrl)
        }

        val (cachedList, needCacheList) = clipVOList.asSequence()
            .distinctBy { it.clipUrl }
            .partition { bridge.isDownloaded(it.clipUrl, it.localPath.orEmpty()) }

        // 2. calc totalDownloadSize
        needCacheList.fold(0) { acc, clip -> acc + clip.fileSize }.also {
            loadState = it
            Log.d("SyntheticPlotViewModel", "totalDownloadSize: $it")
        }

        // 3. Update LiveData : clips / recommendClips
        clipsSource.postValue(clipVOList)

        if (needCacheList.isEmpty()) { // all in local.
            loadingSource.postValue(true)
            stepSource.postValue(0)
        } else {
            recommendClipsSource.postValue(needCacheList)
        }

        // 4. Submit the download tasks on the main thread
        withContext(Dispatchers.Main) {
            bridge.startDownloads(
                needCacheList.map { clip ->
                    DownloadTaskVO(0, clip.clipUrl, clip.localPath, 1)
                }
            )
        }
    }
}

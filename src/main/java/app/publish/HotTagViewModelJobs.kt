package app.publish

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.download.listener.FileDownloadListener
import app.fry.AppHolder
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import file.download.manager.FileDownloadApi
import kotlinx.coroutines.launch
import org.velreren.video.module.download.exbean.FileDownloadObject

// The jobs of the modify page's view model (HotTagViewModel2), started in its scope.

/** Republishes the feed with the new title and, when one was made, the new cover and its ratios. */
fun HotTagViewModel2.modify(info: FeedInfo, title: String, coverPath: String?, ratioList: List<ImageRatioInfo>?) {
    this.ratioList = ratioList
    viewModelScope.launch { ModifyVideoJob(this@modify, info, title, coverPath).run() }
}

/** Loads the labels that exclude one another into selectedSet. */
fun HotTagViewModel2.loadMutuallyExclusiveLabels() {
    viewModelScope.launch { MutuallyExclusiveLabelsJob(this@loadMutuallyExclusiveLabels).run() }
}

/** Downloads the feed's cover to path, so the cover editor can start from it. */
fun HotTagViewModel2.downloadCover(url: String, callback: FileDownloadListener, path: String) {
    if (url.isEmpty()) return
    val builder = FileDownloadObject.Builder()
    builder.url = url
    builder.filePath = path
    FileDownloadApi.addDownloadTask(AppHolder.getApplication() as Context?, builder.build(), callback)
}

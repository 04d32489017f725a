/*
 * Republishes an existing feed after the modify page changes its title, tags or cover. The job
 * builds a MusesPublishEntity from the view model's tags, keyword and draft info and picks a
 * business type from the feed. If a cover path is given, it uploads the new cover first. It then
 * waits for republish to finish. Both SDK callbacks are turned into suspensions, so these steps
 * run in order. Each outcome ends with one UiState on stateSource: success with the title and
 * cover URL, or failure with a message chosen by the exception type. The extension functions below
 * start this and related jobs.
 */
package app.publish

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.download.listener.FileDownloadListener
import app.fry.AppHolder
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo
import file.download.manager.FileDownloadApi
import kotlinx.coroutines.launch
import org.velreren.video.module.download.exbean.FileDownloadObject
import app.publish.HotTagViewModel2.UiState
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.muses.publish.MusesPublishManager
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r.j.a.TabListenerFactory
import r.j.a.checkContentRisk

class ModifyVideoJob(
    private val viewModel: HotTagViewModel2,
    private val feedInfo: FeedInfo,
    private val title: String,
    private val coverPath: String?,
) {

    suspend fun run() {
            try {
                // Business type codes expected by the publish service.
                var businessType = 12
                val musesPublishEntity = MusesPublishEntity()
                musesPublishEntity.tags = viewModel.selectedTags
                musesPublishEntity.hashtag = viewModel.keyword
                viewModel.draftInfo.setHashTags(viewModel.keyword)
                musesPublishEntity.bizParam = viewModel.gson.toJson(viewModel.draftInfo)
                try {
                    // The checks run in order and the first match wins: activity type 27 gives 27,
                    // otherwise ugcType 1 gives 24, otherwise a portrait video gives 8. For
                    // example, a 720×1280 feed that is neither an activity nor UGC gets 8, while a
                    // landscape one keeps 12.
                    if (TabListenerFactory.parseActivityType(feedInfo.sourceProvider) == 27) {
                        businessType = 27
                    } else if (feedInfo.ugcType == 1) {
                        businessType = 24
                    } else if (feedInfo.feedContent.height > feedInfo.feedContent.width) {
                        businessType = 8
                    }
                } catch (e: Exception) {
                }
                musesPublishEntity.businessType = businessType
                musesPublishEntity.tvid = feedInfo.feedContent.qipuId.toString()
                // Only an edited title goes through checkContentRisk; an unchanged title is copied
                // from the feed as is.
                if (feedInfo.text != title) {
                    musesPublishEntity.title = title
                    checkContentRisk(musesPublishEntity, 0)
                } else {
                    musesPublishEntity.title = feedInfo.text
                }
                musesPublishEntity.fromType = "0"
                if (coverPath != null) {
                    // The upload callback is wrapped in suspendCoroutine on the IO dispatcher. If
                    // the result is null, the cover fields stay unset and republish goes ahead
                    // without new cover URLs.
                    val musePublishResult = withContext(Dispatchers.IO) {
                        suspendCoroutine<MusesPublishManager.MusePublishResult?> {
                            MusesPublishManager.getInstance()
                                .uploadImage("YOUR_APP_KEY", coverPath, UploadResultCallback(it))
                        }
                    }
                    if (musePublishResult != null) {
                        musesPublishEntity.coverInnerUrl = musePublishResult.imageInnerUrl
                        musesPublishEntity.coverSwiftUrl = musePublishResult.imagePath
                        musesPublishEntity.coverOuterUrl = musePublishResult.shareUrl
                        musesPublishEntity.coverPath = coverPath
                    }
                }
                musesPublishEntity.qyUploadAppKey = "YOUR_APP_KEY"
                // Suspends until JsonPublishCallback resumes the continuation. The coroutine then
                // continues on viewModelScope's main dispatcher, so stateSource.value can be set
                // directly.
                suspendCoroutine<Any> {
                    MusesPublishManager.getInstance().republish(musesPublishEntity, JsonPublishCallback(it))
                }
                viewModel.stateSource.value = UiState(true, "",
                    mapOf(
                        "title" to title, "cover" to musesPublishEntity.coverOuterUrl
                    )
                )
            } catch (e: Throwable) {
                // RiskCheckException supplies its own reason. The two publish exceptions use their
                // message, falling back to the generic retry text, and any other error gets that
                // generic text too.
                if (e is RiskCheckException) {
                    viewModel.stateSource.value = UiState(false, e.reason, null)
                } else if (e is PublishException3) {
                    viewModel.stateSource.value = UiState(false, e.message ?: "修改失败,请重试", null)
                } else if (e is PublishException2) {
                    viewModel.stateSource.value = UiState(false, e.message ?: "修改失败,请重试", null)
                } else {
                    viewModel.stateSource.value = UiState(false, "修改失败,请重试", null)
                }
            }
    }
}

// The jobs of the modify page's view model (HotTagViewModel2), started in its scope.

/** Republishes the feed with the new title and, when one was made, the new cover and its ratios. */
fun HotTagViewModel2.modify(info: FeedInfo, title: String, coverPath: String?, ratioList: List<ImageRatioInfo>?) {
    // The ratio list is stored on the view model; the job itself does not read it.
    this.ratioList = ratioList
    viewModelScope.launch { ModifyVideoJob(this@modify, info, title, coverPath).run() }
}

/** Loads the labels that exclude one another into selectedSet. */
fun HotTagViewModel2.loadMutuallyExclusiveLabels() {
    viewModelScope.launch { MutuallyExclusiveLabelsJob(this@loadMutuallyExclusiveLabels).run() }
}

/** Downloads the feed's cover to path, so the cover editor can start from it. */
fun HotTagViewModel2.downloadCover(url: String, callback: FileDownloadListener, path: String) {
    // An empty url returns without starting a download, so callback is never called.
    if (url.isEmpty()) return
    val builder = FileDownloadObject.Builder()
    builder.url = url
    builder.filePath = path
    // The download uses the application context, and its results reach only callback.
    FileDownloadApi.addDownloadTask(AppHolder.getApplication() as Context?, builder.build(), callback)
}

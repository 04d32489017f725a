package app.publish

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import app.analytics.PingbackReporter
import app.android.runOnMainThread
import app.clip.config.MediaFileHelper
import app.draft.db.PublishDao
import app.draft.db.PublishDbItem
import app.editor.GsonHolder
import app.editor.MediaInfoUtils
import app.logging.CrashUploader
import app.repository.draft.DraftRepository
import com.google.gson.Gson
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.publish.MusesPublishManager
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.google.gson.reflect.TypeToken
import r.j.a.checkContentRisk
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.suspendCoroutine

private const val TAG = "PublishRepository"

/**
 * Drives a draft's publish through risk check, cover upload, video upload and the publish call in
 * order, writing each step's status to its PublishDbItem through publishDao and passing progress,
 * completion and errors to the callbacks in CallbackRegistry.
 */
class PublishRepository(
    @JvmField internal val draftRepository: DraftRepository,
    @JvmField internal val publishDao: PublishDao,
    internal val gson: Gson,
    @JvmField internal val storageManager: MediaFileHelper) {

    /**
     * With a SupervisorJob, one launched publish that fails does not cancel other publishes
     * running in this scope. Work starts on the IO dispatcher.
     */
    @JvmField internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Any of the three lambdas may be null, and CallbackRegistry skips a null one without error.
     */
    class Callbacks(
        val progressCallback: ((item: PublishDbItem, progress: Int) -> Unit)?,
        val errorCallback: ((item: PublishDbItem, throwable: Throwable) -> Unit)?,
        val completeCallback: ((item: PublishDbItem) -> Unit)?
    )

    /**
     * Keeps two sets of listeners. callbacksById gets events only for the item whose id matches
     * its key, and every entry in commonCallbacks gets the events of every item.
     */
    class CallbackRegistry {
        // ConcurrentHashMap<PublishDbItem.id, Callbacks>
        val callbacksById = ConcurrentHashMap<Long, Callbacks>()

        // The key plays no part in routing here. Every entry is called for every item, in the
        // map's iteration order.
        var commonCallbacks = ConcurrentHashMap<Long, Callbacks>()
        // Progress notifications are posted through this handler, so they reach listeners on the
        // main thread. Error and complete events are not posted: they run on whichever thread
        // invokes them.
        private val handler = Handler.createAsync(Looper.getMainLooper())

        // Example: reports at 0 ms and 20 ms after the last delivered one mean the second is
        // dropped. One at 31 ms is posted. Dropped values are never replayed, and a single
        // timestamp serves all items.
        private val throttleIntervalMs = 30L
        private var lastReportTime: Long = 0L


        // The item's own listener is called first, then each common listener.
        val errorCallback: (item: PublishDbItem, throwable: Throwable) -> Unit =
            { item: PublishDbItem, throwable: Throwable ->
                callbacksById[item.id]?.errorCallback?.invoke(item, throwable)
                commonCallbacks.forEach { (_, callbacks) ->
                    callbacks.errorCallback?.invoke(item, throwable)
                }
                Unit
            }

        // doPublish calls this after the draft's row and local files are deleted.
        val completeCallback: (item: PublishDbItem) -> Unit = { item: PublishDbItem ->
            callbacksById[item.id]?.completeCallback?.invoke(item)
            commonCallbacks.forEach { (_, callbacks) ->
                callbacks.completeCallback?.invoke(item)
            }
            Unit
        }

        // A progress of 100 skips the throttle, is always posted and leaves lastReportTime
        // unchanged. Any other value is posted only when more than 30 ms have passed since the
        // last posted non-100 value. Since lastReportTime starts at 0, the first report always
        // passes.
        val progressCallback: (item: PublishDbItem, progress: Int) -> Unit =
            { item: PublishDbItem, progress: Int ->
                val current = System.currentTimeMillis()

                if (current - lastReportTime > throttleIntervalMs && progress != 100) {
                    lastReportTime = current
                    handler.post {
                        notifyProgress(item, progress)
                    }
                }

                if (progress == 100) {
                    handler.post {
                        notifyComplete(item, progress)
                    }
                }

                Unit
            }

        // Sends progress 100 to the progress callbacks, not to the complete callbacks. Completion
        // reaches completeCallback only from doPublish.
        private fun notifyComplete(item: PublishDbItem, progress: Int) {
            callbacksById[item.id]?.progressCallback?.invoke(item, progress)
            commonCallbacks.forEach { (_, callbacks) ->
                callbacks.progressCallback?.invoke(item, progress)
            }
        }

        private fun notifyProgress(item: PublishDbItem, progress: Int) {
            // 通知特定ID的回调
            callbacksById[item.id]?.progressCallback?.invoke(item, progress)

            commonCallbacks.forEach { (_, callbacks) ->
                callbacks.progressCallback?.invoke(item, progress)
            }
        }
    }

    /**
     * A single registry shared by every publish from this repository. publish2 passes its lambdas
     * into the upload and publish steps.
     */
    @JvmField internal val callbacks = CallbackRegistry()

    /**
     * Starts publishing a draft in this repository's scope: PublishJob stores the publish row and
     * runs publish2; its progress and outcome reach the common callbacks and the listener.
     */
    fun publish(
        entity: MusesPublishEntity,
        request: ZenvaroParam,
        draft: VideoDraft<*>,
        template: MuseTemplateBean.MuseTemplate?,
        listener: PublishCallback?,
    ) {
        // The progress, error and complete lambdas passed to PublishJob here do nothing. Results
        // reach callers through the listener and this repository's registry.
        scope.launch {
            PublishJob(this@PublishRepository, request, entity, draft, template, { _, _ -> }, { _, _ -> }, {}, listener).publish()
        }
    }

    /**
     * Steps run strictly in order, and any throwable stops the chain. Cover upload must come
     * before the publish call, because it writes the cover's size, URLs and id into extraParams on
     * the same entity that doPublish sends.
     */
    suspend fun publish2(
        item: PublishDbItem,
        callback: PublishCallback?,
    ) {

        // On success, `?: return` leaves the method, so the error handling below runs only when a
        // step threw.
        val error =
            runCatching {

                // 读取json数据
                val publishData = gson.fromJson(item.publishContent, MusesPublishEntity::class.java)

                // A null musesDraft or a template that fails to parse gives a null bean, and
                // publishing goes on without it.
                val bean = try {
                    item.musesDraft?.let {
                        MuseTemplateBean.MuseTemplate().apply {
                            deserializeFromJson(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                PingbackReporter.sendClick("allpublish", "step", "", "clickpublish")
                CrashUploader.log("start check risk")
                // 1. upload check
                doCheckRisk(item, publishData)
                CrashUploader.log("check risk complete")

                // PASS, with an empty message, is reported only once doCheckRisk returns without
                // throwing.
                callback?.onRiskChecked(RiskCheckResultHolder(MusesPublishManager.CheckRiskResult.PASS, ""))

                PingbackReporter.sendClick("allpublish", "step", "", "startupload")
                CrashUploader.log("start upload video cover")
                // 2. upload file
                doUploadImage(item, publishData, callbacks.progressCallback)
                CrashUploader.log("upload video cover complete")

                CrashUploader.log("start upload video")
                doUpload(item, publishData, callbacks.progressCallback)
                CrashUploader.log("upload video complete")

                PingbackReporter.sendClick("allpublish", "step", "", "uploadcomplete")
                // 3. do publish
                doPublish(
                    publishData,
                    item,
                    bean,
                    callbacks.completeCallback
                )

                PingbackReporter.sendClick("allpublish", "step", "", "publishcomplete")
                // The item's own callbacks are removed only after a full success. After a failure
                // they stay registered.
                callbacks.callbacksById.remove(item.id)
            }.exceptionOrNull() ?: return

        // RiskCheckException deletes the publish row, and every other error keeps it with a failOn
        // value. Every branch marks the draft's conversation unread.
        when (error) {
            is RiskCheckException -> {
                Log.w(TAG, "publish: checkRisk failed")
                CrashUploader.log("checkRisk failed")
                item.failOn = 1
                publishDao.delete(item)
                draftRepository.draftDao.updateConversationRead(item.draftId, false)
            }

            is UploadException -> {
                Log.w(TAG, "publish: upload failed")
                CrashUploader.log("upload file failed")
                item.failOn = 2
                publishDao.update(item)
                draftRepository.draftDao.updateConversationRead(item.draftId, false)
            }

            is PublishException2 -> {
                Log.w(TAG, "publish: publish failed")
                CrashUploader.log("publish api invoke failed")
                val json = error.json
                // One specific code in the error JSON sets failOn 5 and shows PublishLimitToast on
                // the main thread. Any other code, or null JSON, sets failOn 3.
                if (json?.optString("code") == "B00113") {
                    item.failOn = 5
                    runOnMainThread { PublishLimitToast.INSTANCE.invoke() }
                } else {
                    item.failOn = 3
                }
                publishDao.update(item)
                draftRepository.draftDao.updateConversationRead(item.draftId, false)
            }

            else -> {
                Log.d(TAG, "publish: unknown error $error ")
                CrashUploader.log("publish failed unknown error $error")
                // 其他未知错误
                item.failOn = 4
                publishDao.update(item)
                draftRepository.draftDao.updateConversationRead(item.draftId, false)
            }
        }

        // Runs on the main thread after the row has been written or deleted, so the handler sees
        // the final failOn.
        withContext(Dispatchers.Main) {
            PublishErrorHandler(
                callback,
                item,
                error,
                this@PublishRepository,
                null
            ).invokeSuspend(Unit)
        }
    }

    /**
     * Two checks run: the full entity with flag 0, then the hashtag alone with flag 1.
     * publishStatus 1 is saved only if both return normally.
     */
    private suspend fun doCheckRisk(
        item: PublishDbItem,
        bean: MusesPublishEntity,
    ) {
        checkContentRisk(bean, 0)

        // the hashtag is checked as a title on its own entity
        val titleEntity = MusesPublishEntity()
        titleEntity.title = bean.hashtag
        titleEntity.businessType = bean.businessType
        checkContentRisk(titleEntity, 1)

        // 修改此item发布状态为 校验完成
        item.publishStatus = 1
        publishDao.update(item)
    }

    private suspend fun doUploadImage(
        item: PublishDbItem,
        publishEntity: MusesPublishEntity,
        progress: ((item: PublishDbItem, progress: Int) -> Unit)?,
    ) {
        // suspendCoroutine holds the coroutine until PublishUploadCallback resumes it. Cover
        // progress fills the first tenth of uploadProgress, so 50 gives 5 and 100 gives 10. Every
        // progress report writes the row.
        val imageResult = withContext(Dispatchers.IO) {
            suspendCoroutine<MusesPublishManager.MusePublishResult> { cont ->
                // 发布封面
                MusesPublishManager.getInstance()
                    .uploadImage(
                        "zenvaro",
                        item.videoCoverPath,
                        PublishUploadCallback(cont) {
                            progress?.invoke(item, it)
                            item.uploadProgress = (0.1 * it).toInt()
                            publishDao.update(item)
                        }
                    )
            }
        }
        // With a null result the entity is left untouched and publishing continues.
        imageResult?.let {
            // 发布封面
            if (publishEntity.extraParams == null) {
                publishEntity.extraParams = HashMap()
            }
            // Width and height come from the local cover file, read after the upload.
            val point = MediaInfoUtils.getImageSize(item.videoCoverPath)
            publishEntity.extraParams.apply {
                put("width", point.x.toString())
                put("height", point.y.toString())
                // This runs only when imageRatios is present. Every ratio gets the uploaded inner
                // URL and the list is written back as JSON. location is set only in this case.
                val imageRatiosJson = publishEntity.extraParams.get("imageRatios")
                if (!TextUtils.isEmpty(imageRatiosJson)) {
                    val imageRatios =
                        GsonHolder.GsonUtils.getGson()
                            .fromJson<List<ImageRatioInfo>>(imageRatiosJson, ImageRatioListType().type)
                    for (ratio in imageRatios) {
                        ratio.materialLocation = it.imageInnerUrl
                    }
                    put("imageRatios", GsonHolder.GsonUtils.getGson().toJson(imageRatios))
                    put("location", it.imagePath)
                }
                put("httpInnerUrl", it.imageInnerUrl)
                put("oss_object_id", it.fileId)
                // The share URL is sent as UTF-8 bytes in Base64, with NO_WRAP keeping the value
                // on one line.
                put("qx_cover_url", Base64.encode(it.shareUrl.toByteArray(), Base64.NO_WRAP).toString(charset = Charsets.UTF_8))
            }
            // The entity is left with an empty cover path, and the uploaded cover's details stay
            // in extraParams.
            publishEntity.coverPath = ""
        }
    }

    /**
     * Waits until ContinuationUploadCallback resumes the coroutine. UploadProgressListener maps
     * progress into the 10–100 part of uploadProgress, and publishStatus 2 is saved only once the
     * upload returns.
     */
    private suspend fun doUpload(
        item: PublishDbItem,
        publishEntity: MusesPublishEntity,
        progress: ((item: PublishDbItem, progress: Int) -> Unit)?,
    ) {
        // 2. upload file
        suspendCoroutine<Any?> { cont ->
            MusesPublishManager
                .getInstance()
                .upload(
                    true,
                    publishEntity,
                    ContinuationUploadCallback(
                        cont,
                        UploadProgressListener(progress, item, this)
                    )
                )
        }
        // 代表上传完成
        item.publishStatus = 2
        publishDao.update(item)
    }

    /**
     * The JSON returned by the publish call is not used here. Only normal completion matters, and
     * any exception from it propagates out of this method.
     */
    private suspend fun doPublish(
        publishEntity: MusesPublishEntity,
        item: PublishDbItem,
        bean: MuseTemplateBean.MuseTemplate?,
        callback: (item: PublishDbItem) -> Unit,
    ) {
        // 3. do publish
        suspendCoroutine<JSONObject> { cont ->
            MusesPublishManager.getInstance().publish(publishEntity, JsonPublishCallback(cont))

        }

        // 代表发布完成
        delay(1500)
        // The row keeps publishStatus 3 for about 3 s before it is deleted and the draft is marked
        // published.
        item.publishStatus = 3
        publishDao.update(item)
        delay(3000)
        publishDao.delete(item)
        publishDao.let { draftRepository.draftDao.deleteConversation(item.draftId) }

        try {

            // A video path containing "video_materials" keeps its file, while the cover file is
            // always deleted. A failed delete only logs and does not stop completion.
            if (!item.videoPath.contains("video_materials")) {
                File(item.videoPath).delete()
            }

            File(item.videoCoverPath).delete()
        } catch (e: Exception) {
            Log.w(TAG, "deletePublishFile: failed $e")
        }
        // By now the row, the conversation and the local files are gone, so completion listeners
        // see the draft as already published.
        callback.invoke(item)
    }

    /**
     * Passes the raw progress on unchanged, then saves uploadProgress on a 10–100 scale that
     * follows the cover's 0–10. For example, 0 gives 10, 50 gives 45 + 10 = 55, and 100 gives 100.
     */
    class UploadProgressListener(
        private val progress: ((item: PublishDbItem, progress: Int) -> Unit)?,
        private val item: PublishDbItem,
        private val repository: PublishRepository,
    ) : (Int) -> Unit {
        override fun invoke(progress: Int) {
            this.progress?.invoke(item, progress)
            item.uploadProgress = (0.9 * progress).toInt() + 10
            repository.publishDao.update(item)
        }
    }

    /**
     * The subclass keeps the generic type List<ImageRatioInfo>, so Gson builds ImageRatioInfo
     * elements for the imageRatios JSON.
     */
    class ImageRatioListType : TypeToken<List<ImageRatioInfo>>() {}
}

/*
 * Holds the publish page's state and prepares a video for publishing. The page's choices go into a
 * MusesPublishEntity, and hashtags, privacy and publish type are also written to the ZenvaroParam
 * holder. The watermark path starts with saveOriginalDraft, which saves the original editor's
 * draft and, on success, loads a draft into the watermark editor through LoadDraftHandler.
 * encodeWaterMarkVideo then copies the asset watermark, adds a logo overlay and, when logged in, a
 * user-name overlay, and writes an MP4, passing start, progress and completion to handler lambdas
 * on the main thread. Failures are posted to errorSource as Result.Error, and coroutine work runs
 * in viewModelScope, so it stops when the ViewModel is cleared.
 */
package app.publish

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.PingbackReporter
import app.clip.config.MediaFileHelper
import app.clip.config.MediaFileHelper.MediaType
import app.draft.db.PublishDbItem
import app.draft.db.TagSearchDao
import app.editor.bridge.ProgressCallbackHolder
import app.editor.bridge.ValueHolder
import app.helpers.Helpers
import app.helper.saveBitmap
import app.android.runOnMainThread
import app.repository.draft.DraftRepository
import app.settings.Result
import app.settings.UserConfiguration
import account.common.ToastUtils2
import app.util.createTextBitmap
import com.google.gson.Gson
import com.iqiyi.fry.publish.JdActivityParam
import com.iqiyi.fry.publish.TopicItem
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo
import com.iqiyi.fry.relate.RelatedFilmItem
import com.iqiyi.fry.relate.period.RelatedFilmPeriodItem
import com.iqiyi.fry.repository.dorvavik.vo.OKStatistics
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The helper jobs below (ActivityTopicLoader, CoverFrameJob, CheckSaveAlbumEnable and others) are
 * handed this instance, so its public vars and sources are state shared between the page and those
 * jobs.
 */
class VideoPublishViewModel(
    val draftRepository: DraftRepository,
    val publishRepository: PublishRepository,
    val storageManager: MediaFileHelper,
    val publishApi: TopicMaterialApi,
    var appConfigSource: UserConfiguration,
    val dao: TagSearchDao,
    val gson: Gson
) : ViewModel() {

    // ========== 状态字段 ==========
    var isWatermarkEnabled: Boolean = false
    var isOriginalAllowed: Boolean = false
    var isFilmRelated: Boolean = false
    var isPublishing: Boolean = false
    @JvmField
    var isCoverSaving: Boolean = false
    var isLoading: Boolean = false


    // ========== 关联数据 ==========
    var relatedFilm: RelatedFilmItem? = null
    var relatedFilmPeriod: RelatedFilmPeriodItem? = null
    var jdActivityParam: JdActivityParam? = null
    /** Whether the period of the related film is sent with the publish (business type 24). */
    var isPeriodRelated: Boolean = false
    /** The publish page's sync switch. */
    var isSyncEnabled: Boolean = false
    /** Set once the watermarked video is encoded. */
    var watermarkDone: Boolean = false

    @JvmField
    var videoDraft: VideoDraft<*>? = null
    var okStatistics: OKStatistics? = null

    // ========== 风控检查结果 ==========
    @JvmField
    val firstRiskCheckSource = MutableLiveData<RiskCheckResultHolder>()
    val firstRiskCheck: LiveData<RiskCheckResultHolder> = firstRiskCheckSource

    @JvmField
    val secondRiskCheckSource = MutableLiveData<RiskCheckResultHolder>()
    val secondRiskCheck: LiveData<RiskCheckResultHolder> = secondRiskCheckSource

    @JvmField
    val thirdRiskCheckSource = MutableLiveData<RiskCheckResultHolder>()
    val thirdRiskCheck: LiveData<RiskCheckResultHolder> = thirdRiskCheckSource

    // ========== 发布实体 ==========
    @JvmField
    val publishEntity = MusesPublishEntity()
    /**
     * Kept beside publishEntity: setHashTags, setPublicVisibility and setContentMode each write to
     * both objects.
     */
    val publishDataHolder= ZenvaroParam()

    /**
     * Both start PRIVATE, and setPublicVisibility is the only method here that changes them. The
     * two enums use different codes for private ("2" here, "1" in Visibility), so the values
     * cannot be swapped between the two fields.
     */
    var contentPolicy: PublishPolicy = PublishPolicy.PRIVATE
    var visibility: Visibility = Visibility.PRIVATE
    enum class PublishPolicy(val value: String) {
        PUBLIC("0"),
        PRIVATE("2")
    }

    enum class Visibility(val value: String) {
        PUBLIC("0"),   // 公开
        PRIVATE("1"),  // 私密
        /**
         * FRIEND exists only in Visibility; PublishPolicy has no matching value.
         */
        FRIEND("2")   // 朋友
    }

    // ========== 可观察字段 ==========
    val privateFlagSource = MutableLiveData(false)
    val privateFlag: LiveData<Boolean> = privateFlagSource

    val friendFlagSource = MutableLiveData(false)
    val friendFlag: LiveData<Boolean> = friendFlagSource

    // ========== 状态 LiveData ==========
    val loadingSource = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingSource

    @JvmField
    val progressSource = MutableLiveData<Int>()

    @JvmField
    val errorSource = MutableLiveData<Result<File>>()

    @JvmField
    val bitmapSource = MutableLiveData<Bitmap>()

    /** Whether the page offers saving to the album; the page shows or hides its button by it. */
    val saveAlbumEnabled = MutableLiveData<Boolean>()


    // ========== 其他字段 ==========
    var topicItems: ArrayList<TopicItem> = ArrayList()
    var hashTagList: List<String> = ArrayList()

    // ========== 水印相关工具方法 ==========

    val textPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#B3FFFFFF")
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * 将水印文件拷贝到内部存储
     */
    suspend fun copyWaterMarkToInternalStorage(assetManager: AssetManager, file: File) {
        // An existing file is never recopied. The asset is opened on the caller's dispatcher and
        // only the copy moves to IO, using a 2048-byte buffer; use closes both streams. If
        // createNewFile returns false, nothing is copied and no error is posted. On any exception
        // the file is deleted, so callers detect the failure by checking exists() afterwards.
        if (file.exists()) return
        try {
            val inputStream = assetManager.open("image/watermark.png")
            if (file.createNewFile()) {
                val outputStream = FileOutputStream(file)
                withContext(Dispatchers.IO) {
                    inputStream.use { input ->
                        outputStream.use { output ->
                            input.copyTo(output, 2048)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            file.delete()
            errorSource.postValue(Result.Error(Exception("copy watermark failed")))
        }
    }

    /**
     * 填充额外发布参数
     */
    fun fillExtraParams() {
        // extraParams is created on first use here, in setShortDisplayName and in setImageRatios,
        // because any of them may be called first. contentType is always "1". channelId is copied
        // only when the related film has a non-null one.
        if (publishEntity.extraParams == null) {
            publishEntity.extraParams = HashMap()
        }
        publishEntity.extraParams.put("contentType", "1")
        if (relatedFilm?.channelId != null)
            publishEntity.channelId = relatedFilm?.channelId.toString()
    }

    /** 设置 Hashtag */
    fun setHashTags(hashTags: String) {
        // The same hashtag string goes to three places, including the draft's description.
        publishEntity.hashtag = hashTags
        publishDataHolder.setHashTags(hashTags)
        videoDraft?.description = hashTags
    }

    fun isPublicAllowed(): Boolean {
        val postConfig = appConfigSource.getConfig()
        // Public posting is allowed only when the config type is exactly 0 (the default configuration).
        return postConfig.type==0
    }

    /**
     * 设置为公开
     */
    fun setPublicVisibility() {
        // Uses LiveData.setValue, so it must be called on the main thread. Both public codes are
        // "0", so privatePolicy and privacy both become "0".
        privateFlagSource.value = false
        contentPolicy = PublishPolicy.PUBLIC
        visibility = Visibility.PUBLIC
        publishEntity.privatePolicy = visibility.value
        publishDataHolder.privacy = contentPolicy.value
    }

    /** The description typed on the publish page goes out with the publish. */
    fun setDescription(description: String) {
        // Only the entity gets the description; the draft and publishDataHolder are left
        // unchanged.
        publishEntity.description = description
    }

    /** Loads the topics of the activity this publish belongs to into topicItems. */
    suspend fun loadActivityTopics() = ActivityTopicLoader(this).load()

    /** The topics the topic picker offers: those of the activity this publish belongs to, if any. */
    suspend fun loadTopicItems() {
        // Without an activity parameter nothing is loaded, and topicItems keeps whatever it held.
        if (jdActivityParam != null) loadActivityTopics()
    }

    /** Called before the original video is encoded: no watermark pass has finished for it yet. */
    fun prepareEncoding() {
        watermarkDone = false
    }

    /** Asks whether the clips used (comma-separated ids) may be saved to the album. */
    suspend fun checkClipsCommercial(clipIds: StringBuilder) = CheckSaveAlbumEnable(this, clipIds).check()

    /** Takes the cover from the editor's first frame, saves it and offers it in bitmapSource. */
    suspend fun encodeCoverFromEditor(editor: IMuseEditor, videoSize: MuseMediaInfo.VideoSize) =
        CoverFrameJob(editor, videoSize, this).run()

    /** Adds the clips this video used to the user's clip library. */
    suspend fun reportUsedClips(clips: List<*>) =
        AddToClipLibraryCoroutine(Ref.ObjectRef<Any?>().also { it.element = clips }, this).addToClipLibrary()

    /** The combined video's cover, decoded from the publish entity's cover file at the output size. */
    suspend fun loadCombinedCover(videoSize: MuseMediaInfo.VideoSize) {
        // Runs on the IO dispatcher, so the caller suspends until the cover has been decoded.
        withContext(Dispatchers.IO) { CoverFrameLoader(this@VideoPublishViewModel, videoSize, null).invokeSuspend(Unit) }
    }

    /** A template's cover, decoded from its first video's file at the output size and saved. */
    suspend fun decodeCoverFromPath(path: String, videoSize: MuseMediaInfo.VideoSize) {
        withContext(Dispatchers.IO) { CoverFrameDecoder(path, videoSize, this@VideoPublishViewModel, null).invokeSuspend(Unit) }
    }

    /** Empties the cover cache off the main thread. */
    fun clearCacheAsync() {
        // The caller does not wait for this: the launch returns at once, and the deletion is
        // cancelled if the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) { clearCoverCache(this@VideoPublishViewModel) }
    }

    fun enableFriendFlag() {
        // setValue requires the main thread.
        friendFlagSource.value = true
    }

    /** 设置简短显示名称 */
    fun setShortDisplayName(shortTitle: String) {
        if (publishEntity.extraParams == null) {
            publishEntity.extraParams = HashMap()
        }
        // Setting an empty title removes an earlier short name, so it is not sent as an empty
        // value.
        if (TextUtils.isEmpty(shortTitle)) {
            publishEntity.extraParams.remove("shortDisplayName")
        } else {
            publishEntity.extraParams.put("shortDisplayName", shortTitle)
        }
    }


    /**
     * All three must hold: for example, a related film with hasEpisodes false gives false even
     * when isFilmRelated is true.
     */
    val isFilmTitleAllowed: Boolean
        /** 是否允许自定义影视剧标题 */
        get() = isFilmRelated && relatedFilm!=null && relatedFilm?.hasEpisodes == true

    /** 设置视频路径 */
    fun setVideoPath(videoPath: String) {
        publishEntity.videoPath = videoPath
    }

    /** 设置图片比例 */
    fun setImageRatios(imageRatios: List<ImageRatioInfo?>?) {
        // A null list leaves both the entity and the draft untouched. Otherwise the list is stored
        // twice: as a JSON string under "imageRatios", and as the list itself on the draft.
        if (imageRatios == null) return
        if (publishEntity.extraParams == null) {
            publishEntity.extraParams = HashMap()
        }
        publishEntity.extraParams.put("imageRatios", gson.toJson(imageRatios))
        @Suppress("UNCHECKED_CAST")
        videoDraft?.imageRatios = (imageRatios as List<ImageRatioInfo>)
    }

    fun setContentMode(type: ContentMode){
        // modeA goes to publishType and modeB to customContentMode.
        publishDataHolder.publishType = type.modeA
        publishEntity.customContentMode = type.modeB
    }

    /**
     * The two codes do not follow each other: Off is 0/-1, Single is 1/2 and Double is 2/1, so
     * Single and Double swap values between the two fields.
     */
    sealed class ContentMode(val modeA:Int,val modeB:Int) {
        object ContentModeOff:ContentMode(0,-1)
        object ContentModeSingle:ContentMode(1,2)
        object ContentModeDouble:ContentMode(2,1)
    }


    /**
     * 保存草稿
     * @param draft 草稿对象
     */
    fun saveDraft(draft: VideoDraft<*>?) {
        // A null draft is ignored. A non-empty entity title is copied in and marks the draft
        // favourite. With an empty title, the draft's own title and favourite flag stay as they
        // were. The save itself is asynchronous.
        if (draft != null) {
            val title = publishEntity.title
            if (!TextUtils.isEmpty(title)) {
                draft.title = title
                draft.isFavorite = true
            }
            draftRepository.saveDraftAsync(draft)
        }
    }

    /**
     * 从原始文件编码水印视频
     * @param originOutFile 原始输出文件
     * @param assetManager Asset管理器
     * @param waterMarkEditor 水印编辑器
     */
    fun encodeWaterMarkVideoFromFile(
        originOutFile: File,
        assetManager: AssetManager,
        waterMarkEditor: IMuseEditor
    ) {
        // If the file is missing, the error is posted and the editor is left untouched.
        if (!originOutFile.exists()) {
            errorSource.postValue(Result.Error(Exception("origin without watermark video is not exist")))
        } else {
            // 添加clip
            waterMarkEditor.appendClip(
                OriginalVideoClip.Builder(originOutFile.absolutePath).build()
            )

            // The clip must be appended first, so the watermark editor has the original video as
            // its content before overlays and output.
            encodeWaterMarkVideo(assetManager, waterMarkEditor)
        }
    }

    /**
     * 保存原始草稿并加载水印草稿
     * @param assetManager Asset管理器
     * @param originalEditor 原始编辑器
     * @param waterMarkEditor 水印编辑器
     */
    fun saveOriginalDraft(
        assetManager: AssetManager,
        originalEditor: IMuseEditor,
        waterMarkEditor: IMuseEditor
    ) {
        // The three lambdas handle start (logged), progress (ignored) and completion. Only a
        // successful save leads on to loading a draft into the watermark editor, whose completion
        // goes to LoadDraftHandler.
        val saveOriginalDraftCallback = ProgressCallbackHolder<VideoPublishViewModel>(
            this,
            { Log.d("VideoPublishViewModel", "originalEditor saveDraft start") },
            { _, _ -> },
            { owner, result ->
                if (result) {
                    Log.i("VideoPublishViewModel", "loadCurrentDraft: started")
                    waterMarkEditor.loadDraft(
                        ProgressCallbackHolder<VideoPublishViewModel>(
                            owner,
                            null, null,
                            LoadDraftHandler(assetManager,waterMarkEditor),
                            // Bits 2 and 4: no start and no progress callbacks.
                            6
                        )
                    )

                } else {
                    // owner is nullable here, so when the holder no longer has its owner the error
                    // is dropped.
                    owner?.errorSource?.postValue(Result.Error(Exception("save draft failed")))
                }
            })
        originalEditor!!.saveDraft(saveOriginalDraftCallback)
    }
    /**
     * 保存封面
     * @param coverBitmap 封面Bitmap
     */
    fun saveCover(coverBitmap: Bitmap?) {
        var coverPath = videoDraft?.coverPath
        // The existing cover is reused only if all of these hold: the path ends with "jpg",
        // filterId is non-empty and the file exists. For example, "a.jpg" with a filter and the
        // file present means the bitmap is ignored; the same path with the file missing means the
        // bitmap is saved.
        if (!coverPath.isNullOrEmpty() && coverPath.endsWith("jpg")) {
            val filterId = videoDraft?.filterId
            if (!TextUtils.isEmpty(filterId)) {
                if (!Helpers.fileExists(coverPath)) {
                    saveCoverAsync(coverBitmap)
                } else {
                    publishEntity.coverPath = (videoDraft?.coverPath)
                }
                return
            }
        }
        saveCoverAsync(coverBitmap)
    }
    private fun saveCoverAsync(coverBitmap: Bitmap?) {
        // viewModelScope runs on the main dispatcher, so the cache path is computed there, the
        // bitmap is written on IO, and the fields are set back on the main thread. A null bitmap
        // writes nothing and leaves both cover paths unchanged.
        viewModelScope.launch {
            val cachePath = storageManager.getMediaPathFor(
                storageManager.getFileById(0),
                "JD_COVER_",
                MediaType.JPG
            )
            withContext(Dispatchers.IO) {
                Log.d("VideoPublishViewModel","saveCover: "+Thread.currentThread())
                if (coverBitmap != null) {
                    saveBitmap(coverBitmap, cachePath, null)
                }
            }
            Log.d("VideoPublishViewModel","saveCover: "+Thread.currentThread())
            if (coverBitmap == null) return@launch
            // The paths are set once saveBitmap has returned; its outcome is not checked.
            if (videoDraft != null) videoDraft!!.coverPath = cachePath
            publishEntity.coverPath = (cachePath)
        }
    }
        /**
         * 递归删除文件夹
         * @param fileOrDirectory 文件
         */
        fun deleteFilesRecursively(fileOrDirectory: File) {
            // Only the contents are deleted, not fileOrDirectory itself. Children are removed
            // depth-first, so each directory is empty before delete() is called on it. listFiles
            // returns null for a plain file or on an I/O error, and then nothing happens.
            val files = fileOrDirectory.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory || file.exists()) {
                        deleteFilesRecursively(file)
                        try {
                            file.delete()
                        } catch (e: Exception) {
                            // 忽略删除失败
                        }
                    }
                }
            }
        }


    /**
     * 编码水印视频
     * @param assetManager Asset管理器
     * @param waterMarkEditor 水印编辑器
     */
    fun encodeWaterMarkVideo(
        assetManager: AssetManager,
        waterMarkEditor: IMuseEditor
    ) {
        // This is the same directory (id 0) that saveCoverAsync writes covers into. The two
        // watermark PNGs have fixed names, so each pass overwrites or reuses them.
        val watermarkDir = storageManager.getFileById(0)
        if (!watermarkDir.exists()) {
            watermarkDir.mkdirs()
        }
        val watermarkFile = storageManager.getFileInDirectory(watermarkDir, "JD_WATERMARK.png")
        val userWatermarkFile = storageManager.getFileInDirectory(watermarkDir, "JD_USER_WATERMARK.png")
        viewModelScope.launch {
            // A copy failure is reported through errorSource and ends the watermark pass.
            copyWaterMarkToInternalStorage(assetManager, watermarkFile)
            // A failed copy leaves no file, and the launch then ends without output.
            if (!watermarkFile.exists()) return@launch
            // Landscape video scales against a width of 1280; any other shape scales against 720
            // and sets isWindVideo. For example, 1920x1080 gives 1.5, 1080x1920 gives 1.5 with
            // isWindVideo true, and 720x720 gives 1.0 with isWindVideo true.
            var isWindVideo = false
            val scaleRate: Float
            val size = videoDraft?.videoSize
            if (size != null) {
                if (size.x > size.y) {
                    scaleRate = 1.0f * size.x / 1280
                } else {
                    scaleRate = 1.0f * size.x / 720
                    isWindVideo = true
                }
            } else {
                scaleRate = 1.0f
            }

            // 没有视频尺寸时按 720x1280 计算
            val videoWidth = size?.x ?: 720
            val videoHeight = size?.y ?: 1280

            val overlayInfo = EditorStruct.OverlayInfo(0)
            overlayInfo.imagePath = (watermarkFile.path)
            // Rect values are fractions of the frame. For 1080x1920 at scale 1.5: x is 45/1080 ≈
            // 0.042, y is 30/1920 ≈ 0.016, width is 150/1080 ≈ 0.139 and height is 180/1920 ≈
            // 0.094.
            overlayInfo.rect.x = 30.0f * scaleRate / videoWidth
            overlayInfo.rect.y = 20.0f * scaleRate / videoHeight
            overlayInfo.rect.width = 100.0f * scaleRate / videoWidth
            overlayInfo.rect.height = 120.0f * scaleRate / videoHeight
            waterMarkEditor.applyOverlay(overlayInfo)
            // 加上用户昵称
            if (ToastUtils2.isLoggedIn()) {
                val userWatermark = EditorStruct.OverlayInfo(0)
                val userWatermarkFilePath = userWatermarkFile.path
                // At scale 1.5 the text size is 34.5. The bitmap spans the full video width and is
                // 72*scale pixels high (108 at 1.5).
                textPaint.setTextSize(23 * scaleRate)
                val bitmap = createTextBitmap(
                    "@" + ToastUtils2.getUserName(),
                    videoWidth,
                    (72 * scaleRate).toInt(),
                    (30 * scaleRate).toInt(),
                    isWindVideo,
                    textPaint
                )
                @Suppress("UNCHECKED_CAST")
                val written = withContext(Dispatchers.IO,
                    VideoGenerateWatermarkCoroutine(bitmap, userWatermarkFilePath, null) as suspend CoroutineScope.() -> Any)
                if (written != true) {
                    errorSource.postValue(Result.Error(Exception("write user watermark failed")))
                    return@launch
                }

                userWatermark.imagePath = userWatermarkFile.path
                // The name strip is anchored to the bottom edge: with a height of 1920 at scale
                // 1.5, height is 108/1920 = 0.05625 and y is 0.94375. x and width keep
                // OverlayInfo's defaults.
                userWatermark.rect.y= (1f - (72 * scaleRate) / videoHeight)
                userWatermark.rect.height= (72 * scaleRate) / videoHeight
                waterMarkEditor.applyOverlay(userWatermark)
            }
            // Each pass creates a new MP4 in the watermark directory. The step event is reported
            // before output starts.
            val watermarkVideo = storageManager.createMediaFile(watermarkDir, "JD_WATERMARK_", MediaType.MP4)
            PingbackReporter.sendBlockShowWithDefaults("allpublish", "step", "", "startwatermarkcompound")
            // The editor's callbacks are not assumed to run on the main thread, so each one goes
            // through runOnMainThread. Progress is unwrapped with !!, so a null progress value
            // throws. The completion handler receives both the success flag and the output file.
            waterMarkEditor!!.outputVideoTo(
                watermarkVideo.getPath(),
                ProgressCallbackHolder<CoroutineScope>(this,
                    { Log.d("VideoPublishViewModel","水印视频生成开始")
                        runOnMainThread { ResetPublishStateLambda(this@VideoPublishViewModel).invoke() }
                    },
                    { _, integer ->
                        Log.d("VideoPublishViewModel","水印视频生成进度：" + integer)
                        runOnMainThread { ReportProgressLambda(this@VideoPublishViewModel, integer!!).invoke() }
                        },
                    { _, success ->
                        Log.d("VideoPublishViewModel","水印视频生成结束,success=" + success)
                        runOnMainThread { WatermarkCompleteLambda(success, this@VideoPublishViewModel, watermarkVideo).invoke() }
                    })
            )
        }

    }

    companion object {

        /**
         * 清除封面缓存
         * @param viewModel VideoPublishViewModel实例
         */
        fun clearCoverCache(viewModel: VideoPublishViewModel) {
            // The cache directory (id 7) is emptied but kept. clearCacheAsync calls this on IO.
            val cacheDir = viewModel.storageManager.getFileById(7)
            if (cacheDir != null && cacheDir.exists()) {
                viewModel.deleteFilesRecursively(cacheDir)
            }
        }
    }




    /**
     * Delivers at most one result. value is cleared after the first onRiskChecked or onPublishFailed, so
     * later calls do nothing and the owner is no longer held.
     */
    class PublishCallback<T>(value:T, val onSuccess: (T,RiskCheckResultHolder) -> Unit,val onFailed:(T,PublishDbItem,Throwable)->Unit):ValueHolder<T>(value), app.publish.PublishCallback{
        /**
         * Either callback clears value, so a risk result arriving after a failure (or the reverse)
         * is ignored.
         */
        override fun onRiskChecked(result:RiskCheckResultHolder){
            value?.let {
                onSuccess(it,result)
            }
            value=null
        }
        override fun onPublishFailed(publishItem:PublishDbItem,throwable: Throwable){
            value?.let {
                onFailed(it,publishItem,throwable)
            }
            value=null
        }
    }
}

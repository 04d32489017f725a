/*
 * Backs the video publish screen: keeps the cover path in sync between publishEntity and the
 * current draft, and produces a watermarked copy of the edited video. The export is a callback
 * chain: generateWaterMarkVideo has the original editor save its draft, DraftLoadCallback has the
 * watermark editor load it, and encodeWaterMarkVideo lays the logo and an optional user-name
 * overlay over the frame and encodes a new MP4. Progress goes to progressLiveData, and the outcome
 * goes to resultLiveData as Loading, then Success or Error. exportPath then picks the watermarked
 * file when it exists.
 */
package app.publish

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.runOnMainThread
import app.clip.config.MediaFileHelper
import app.device.hardware.MemoryInfo
import app.helpers.Helpers
import account.common.ToastUtils2
import app.repository.draft.DraftRepository
import app.settings.Result
import app.settings.UserConfiguration
import app.template.intellect.data.StickerUtils
import app.util.createTextBitmap
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.template.TemplateEditVO
import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * storageManager supplies the output directory and file names; appConfigSource is read only by
 * isDefaultAppConfig.
 */
class IntellectVideoCombineViewModel constructor(
    val draftRepository: DraftRepository,
    @JvmField val storageManager: MediaFileHelper,
    var appConfigSource: UserConfiguration,
) : ViewModel() {

    val _successState = MutableLiveData<Boolean>()
    val successState: LiveData<Boolean> = _successState
    /**
     * Holds the plain export path and the current cover; the cover is copied into the draft, and
     * the path is the fallback for exportPath.
     */
    @JvmField val publishEntity = MusesPublishEntity()
    /**
     * Stays null until initDraft; draft-dependent methods then do nothing or fall back to a
     * 720x1280 frame.
     */
    var draft: VideoDraft<*>? = null
    /** Each change of the edit saves the draft (VideoCombineFragment observes it). */
    val editState = MutableLiveData<Any>()

    fun getVideoPath(): String = publishEntity.videoPath

    /**
     * Written with postValue from background failures and with setValue on the main thread from
     * encoder callbacks.
     */
    @JvmField val resultLiveData = MutableLiveData<Result<File>>()
    val progressLiveData = MutableLiveData<Int>()
    val bitmapLiveData = MutableLiveData<Bitmap?>()

    /** Takes the draft handed to the screen; the cover and export paths are kept against it. */
    fun initDraft(draft: VideoDraft<*>?) {
        this.draft = draft
        // Only a non-null draft cover replaces the cover already held in publishEntity.
        draft?.coverPath?.let { publishEntity.coverPath = it }
    }

    /** A new cover from the cover editor goes to the publish data and the draft, which is then saved. */
    fun updateCoverPath(path: String) {
        publishEntity.coverPath = path
        draft?.coverPath = path
        // Setting value directly requires the main thread, so this must be called from there.
        editState.value = path
    }

    /** Copies the publish data's cover into the draft before it is saved. */
    fun updateDraft(draft: VideoDraft<*>?) {
        if (draft == null) return
        // A null cover in the publish data leaves the draft's own cover untouched.
        publishEntity.coverPath?.let { draft.coverPath = it }
    }

    fun saveDraft(draft: VideoDraft<*>?) {
        if (draft == null) return
        // Saving is handed off asynchronously; nothing here waits for it.
        draftRepository.saveDraftAsync(draft)
    }

    /** Captures the first frame as the cover; the frame arrives through bitmapLiveData. */
    fun getCoverFrame(editor: IMuseEditor, size: MuseMediaInfo.VideoSize) {
        viewModelScope.launch {
            // Runs in viewModelScope, so extraction is cancelled when the ViewModel is cleared.
            CoverFrameExtractor(editor, size, this@IntellectVideoCombineViewModel).getCoverFrame()
        }
    }

    /**
     * The file to save and share: the watermarked video once that pass has succeeded, otherwise
     * the plain export.
     */
    fun exportPath(): String =
        (resultLiveData.value as? Result.Success<File>)?.data?.path ?: publishEntity.videoPath

    /** Both encodes are done: the draft keeps the exported cover. */
    fun onExportFinished() {
        // The path itself only serves as a change signal; this must run on the main thread.
        editState.value = publishEntity.videoPath
    }

    /** The user is done with the export: the template's cover list is restored from its backup. */
    fun completePublish() {
        resetTemplateState(draft)
    }

    /** Devices with more than 4 GB of memory get the separate output editor. */
    fun isLargeMemoryDevice(): Boolean = MemoryInfo.exceedsUnit(MemoryInfo.MemoryUnit.GigaByte, 4)

    /**
     * Only TemplateEditVO drafts hold a cover list; the assignment happens under the draft's
     * monitor, so it serializes with other code that locks the same draft.
     */
    fun resetTemplateState(draft: VideoDraft<*>?) {
        if (draft == null) return
        val data = draft.data
        if (data is TemplateEditVO) {
            synchronized(draft) {
                data.intellectCoverDataList = StickerUtils.backupCoverList
            }
        }
    }

    /**
     * An existing file is reused without copying. On any failure the partly written file is
     * deleted and an Error is posted. Only the copy itself is moved to the IO dispatcher.
     */
    suspend fun copyWaterMarkToInternalStorage(assetManager: AssetManager, output: File) {
        if (output.exists()) return
        try {
            val inputStream = assetManager.open("image/watermark.png")
            if (output.createNewFile()) {
                val output = FileOutputStream(output)
                withContext(Dispatchers.IO) {
                    // Copies in 2 KiB chunks; both use blocks close their streams even if copying
                    // throws.
                    inputStream.use { output.use { inputStream.copyTo(output, 2 * 1024) } }
                }
            }
        } catch (e: Exception) {
            output.delete()
            resultLiveData.postValue(Result.Error(Exception("copy watermark failed")))
        }
    }

    fun encodeWaterMarkVideo(assetManager: AssetManager?, waterMarkEditor: IMuseEditor) {
        // Directory id 0 is created if missing; both watermark PNGs and the output video live
        // there.
        val videoDir: File = storageManager.getFileById(0).apply { if (!exists()) mkdirs() }
        val waterMarkImg = storageManager.getFileInDirectory(videoDir, "JD_WATERMARK.png")
        val userNameImg = storageManager.getFileInDirectory(videoDir, "JD_USER_WATERMARK.png")
        // Set while computing scale and read later as the reverse flag of the user-name bitmap.
        var isPortrait = false
        viewModelScope.launch {
            if (assetManager != null) copyWaterMarkToInternalStorage(assetManager, waterMarkImg)
            // With assets present, a failed copy ends the pass here. Without an AssetManager the
            // copy is skipped and the existing path is used as it is.
            if (assetManager != null && !waterMarkImg.exists()) return@launch

            // 获取头像右边距符合设计稿比例
            val scale: Float = draft?.videoSize?.let { size ->
                if (size.x > size.y) {
                    // Landscape frames scale against a 1280-wide layout, e.g. 1920x1080 gives 1.5.
                    size.x / 1280f
                } else {
                    isPortrait = true
                    // Portrait frames scale against a 720-wide layout, e.g. 1080x1920 gives 1.5.
                    size.x / 720f
                }
            } ?: 1f

            // The rect is in fractions of the frame. For 1080x1920 at scale 1.5 the logo is
            // 150x180 px at (45, 30): x≈0.042, y≈0.016, width≈0.139, height≈0.094.
            EditorStruct.OverlayInfo(0).also { overlayInfo ->
                overlayInfo.imagePath = waterMarkImg.path
                overlayInfo.rect.x = 30F * scale / (draft?.videoSize?.x ?: 720)
                overlayInfo.rect.y = 20F * scale / (draft?.videoSize?.y ?: 1280)
                overlayInfo.rect.width = 100F * scale / (draft?.videoSize?.x ?: 720)
                overlayInfo.rect.height = 120F * scale / (draft?.videoSize?.y ?: 1280)
            }.apply(waterMarkEditor::applyOverlay)

            //水印
            if (ToastUtils2.isLoggedIn()) {
                // The name bitmap spans the frame width and is 72*scale tall, with a 30*scale
                // right padding; at scale 1.5 that is 108 px tall with 45 px padding.
                val bitmap = createTextBitmap(
                    content = "@" + ToastUtils2.getUserName(),
                    width = draft?.videoSize?.x ?: 720,
                    height = (72 * scale).toInt(),
                    paddingRight = (30 * scale).toInt(),
                    reverse = isPortrait,
                    paint = watermarkPaint.apply { textSize = 23 * scale },
                )
                // compress reports whether the PNG was written; any exception is mapped to false
                // as well.
                val written = withContext(Dispatchers.IO) {
                    try {
                        FileOutputStream(File(userNameImg.path)).use { fos -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos) }
                    } catch (e: Exception) {
                        false
                    }
                }
                if (!written) {
                    resultLiveData.postValue(Result.Error(Exception("write user watermark failed")))
                    return@launch
                }
                // The overlay is pinned to the bottom with y = 1 - height; for a 1920-tall frame
                // at scale 1.5 the height is 108/1920 ≈ 0.056, so y ≈ 0.944.
                EditorStruct.OverlayInfo(0).also {
                    it.imagePath = userNameImg.path
                    it.rect.y = 1f - 72 * scale / (draft?.videoSize?.y ?: 1280)
                    it.rect.height = 72 * scale / (draft?.videoSize?.y ?: 1280)
                }.apply(waterMarkEditor::applyOverlay)
            }

            Log.d("VideoCombineFragment", "waterMarkEditor 水印视频生成 开始")
            // A new MP4 in the same directory; on success this file becomes the Success result.
            val waterMarkVideo =
                storageManager.createMediaFile(videoDir, "", MediaFileHelper.MediaType.MP4)
            // Each callback goes through runOnMainThread, so the LiveData values can be set
            // directly and in order.
            waterMarkEditor.outputVideoTo(
                waterMarkVideo.path,
                object : IMuseProgressCallback {
                    override fun onEncodeProgress(progress: Int) {
                        Log.d("VideoCombineFragment", "水印视频生成进度：$progress")
                        runOnMainThread { progressLiveData.value = progress }
                    }

                    override fun onEncodeStart() {
                        Log.d("VideoCombineFragment", "水印视频生成开始")
                        // Result.Loading.LOADING is cast to Result<File> to fit the LiveData's
                        // type.
                        @Suppress("UNCHECKED_CAST")
                        runOnMainThread { resultLiveData.value = Result.Loading.LOADING as Result<File> }
                    }

                    override fun onEncodeEnd(success: Boolean) {
                        Log.d("VideoCombineFragment", "水印视频生成结束,success=$success")
                        runOnMainThread {
                            if (success) resultLiveData.value = Result.Success(waterMarkVideo) else resultLiveData.value =
                                Result.Error(Exception("encode watermark video failed"))
                        }
                    }
                }
            )
        }
    }

    /**
     * Entry point of the export chain: the watermark editor loads whatever the original editor
     * saves, so the save must finish first.
     */
    fun generateWaterMarkVideo(
        context: Context?,
        originalEditor: IMuseEditor,
        waterMarkEditor: IMuseEditor,
    ) {
        Log.d("VideoCombineFragment", "generateWaterMarkVideo")
        originalEditor.saveDraft(object : IMuseProgressCallback {
            override fun onEncodeProgress(progress: Int) {
            }

            override fun onEncodeStart() {
                Log.d("VideoCombineFragment", "originalEditor saveDraft start")
            }

            override fun onEncodeEnd(success: Boolean) {
                Helpers.logBoolean(success, "generateWaterMarkVideo and success = ", "VideoCombineFragment")
                if (success) {
                    Log.d("VideoCombineFragment", "loadCurrentDraft")
                    // Loading continues in DraftLoadCallback, which starts the encode only if the
                    // load succeeds.
                    waterMarkEditor.loadDraft(DraftLoadCallback(context, waterMarkEditor))
                } else {
                    resultLiveData.postValue(Result.Error(Exception("save draft failed")))
                }
            }
        })
    }

    /**
     * A config type of 0 counts as the default.
     */
    fun isDefaultAppConfig(): Boolean = appConfigSource.getConfig().type == 0

    /**
     * Built on first use; centered bold text whose size is set per call in encodeWaterMarkVideo.
     */
    private val watermarkPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#B3FFFFFF")
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * Deletes everything under the given directory depth first, but not the directory itself. For
     * a plain file or an unreadable directory listFiles returns null and nothing happens; delete
     * exceptions are swallowed.
     */
    fun deleteRecursively(file: File) {
        file.listFiles()?.forEach {
            if (it.isDirectory) {
                deleteRecursively(it)
                try {
                    it.delete()
                } catch (e: Exception) {
                }
            } else if (it.exists()) {
                deleteRecursively(it)
                try {
                    it.delete()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * A null context yields null assets, so encodeWaterMarkVideo skips the asset copy.
     */
    private inner class DraftLoadCallback(val context: Context?, val editor: IMuseEditor) : IMuseProgressCallback {
        override fun onEncodeProgress(progress: Int) = Unit

        override fun onEncodeStart() = Unit

        override fun onEncodeEnd(success: Boolean) {
            Log.d("RenderEngineImpl", "onEncodeEnd loadDraft $success")
            if (success) {
                Log.d("VideoCombineFragment", "encodeWaterMarkVideo")
                encodeWaterMarkVideo(context?.assets, editor)
            } else {
                resultLiveData.postValue(Result.Error(Exception("load draft failed")))
            }
        }
    }
}

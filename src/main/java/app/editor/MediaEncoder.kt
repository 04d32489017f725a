/*
 * Turns the user's selected picker items into media sized for the editor's output resolution and
 * passes them on through an unlimited channel. startEncode reports the start, then on a background
 * coroutine runs copyToInternalStorage, fits every non-video item on the IO dispatcher in parallel
 * (downsampled, turned upright per EXIF and written back over its file) and closes the channel
 * once all are done. Depending on device hardware and the simple-edit setting, it either starts
 * encodeStartOrContinue or reports completion at once. Each fitted image or video calls
 * launchEncoding, which starts encodeStartOrContinue again. Video exports run through one lazily
 * created editor on the main thread, and release stops and frees it.
 */
package app.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import app.clip.config.MediaFileHelper
import app.device.hardware.HardwareManager
import app.draft.db.CacheEntryDao
import app.fry.JDAppDelegate
import app.editor.bridge.BaseMuseEditor
import app.settings.UserConfiguration
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.model.EditorInitParam
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.model.OriginalVideoClip
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.resume

/**
 * 打包器
 * 将选中的资源打包为视频
 */
class MediaEncoder(val lifeCycle: Lifecycle, context: Context)
{
  /**
   * Injected in init; getFileById(1) on it gives the folder that video exports are written to.
   */
  @Inject
  lateinit var storageManager: MediaFileHelper

  /**
   * 应用设置
   */
  @Inject
  lateinit var appConfigSource: UserConfiguration

  @Inject
  lateinit var materialDao: CacheEntryDao

  /**
   * Receives start, completion and error reports; release sets it to null, after which reports are
   * dropped.
   */
  var callback: EncodeCallback? = null

  /**
   * Set by startEncode to the list it was given; the simple-edit branch passes that same list to
   * onEncodeComplete.
   */
  var selectedItems: ArrayList<Item>? = null

  /**
   * True while an editor export runs; it is set and cleared in the export callback and read by
   * release and the cancellation handler, which may be on different threads.
   */
  @Volatile
  var encoding = false
  /**
   * 只在初次获取时create
   */
  private val editorLazy = lazy {
    // Built on the first getEditor call and bound to lifeCycle; its edit engine is initialised
    // once, right after creation, before any caller gets it.
    BaseMuseEditor.createEditor(lifeCycle, 1, false, false).apply {
      this.initEditEngine("NLE_UseIn_Muse", EditorInitParam(false, null), null)
    }
  }

  private fun getEditor(): BaseMuseEditor = editorLazy.value

  /**
   * Int.MAX_VALUE is Channel.UNLIMITED, so send never suspends; startEncode closes it and sendItem
   * replaces it when it finds it closed.
   */
  lateinit var itemChannel: Channel<Item>

  /**
   * x is used as the short edge and y as the long edge: portrait items are fitted into x by y, and
   * landscape ones into y by x.
   */
  lateinit var outputResolution: MediaResolution

  init {
    // Injection must run first, because the lateinit fields above throw if they are read before
    // it.
    JDAppDelegate.getInjector(context).getComponent().inject(this)
    itemChannel = Channel(Int.MAX_VALUE)
    outputResolution = MediaResolution.MEDIA_1080
  }

  suspend fun sendItem(item: Item)
  {
    //channel已关闭时重新创建
    if (itemChannel.isClosedForSend || itemChannel.isClosedForReceive) {
      // A closed channel takes no more items, so a fresh one is made; a holder of the old instance
      // will not see later sends.
      itemChannel = Channel(Int.MAX_VALUE)
    }
    //发送一次，对方收一次
    itemChannel.send(item)
  }

  /**
   * 开始编码选中的item
   */
  fun startEncode(context: Context, items: ArrayList<Item>)
  {

    selectedItems = items
    if (null != callback) {
      callback!!.onEncodeStart()
    }

    // Copy, then fit images, then close; the channel is closed only after every image job has
    // finished.
    GlobalScope.launch {
      CopyToStorageCoroutine(this@MediaEncoder, items).copyToInternalStorage()
      val appendImgJobs = items.map { item ->
        async(Dispatchers.IO) {
          // Videos are not fitted here, so their job completes at once.
          if (item.isVideo()) return@async
          // The clone keeps its own width and height but shares localPath, so the original item's
          // path also points at the rewritten file.
          val originResizeFitItem = item.clone()
          encodeImageItem(originResizeFitItem)
        }
      }

      appendImgJobs.forEach { it.await() }
      //确定所有的图片都append之后，关闭channel
      itemChannel.close()
    }

    val manager = HardwareManager.INSTANCE
    val hardwareInfo = HardwareManager.cachedInfo

    // True when memory is below 6 GiB, there are fewer than 4 processors or the top frequency is
    // below 2.4 × 1024³; any one of these is enough.
    val canEncodeOnDevice =
      hardwareInfo.totalMemory < 6 * 1024 * 1024 * 1024.0 || hardwareInfo.cpuProcessors < 4 || hardwareInfo.maxCpuFrequency < 2.4 * 1024 * 1024 * 1024

    // Encoding runs unless the device passes all three checks and simple-edit mode is on; in that
    // case the items are reported complete unchanged and the channel is closed right away.
    if (canEncodeOnDevice||!appConfigSource.isSimpleEditMode()) {
      GlobalScope.launch {
        encodeStartOrContinue()
      }
    } else {
      if (null != callback) {
        //本地编辑
        callback!!.onEncodeComplete(items)
      }
      itemChannel.close()
    }
  }

  suspend fun encodeImageItem(item: Item)
  {
    Log.d("JDVideoEncoder", "encodeImageItem ${item}")
    // An empty or null path reports an error and does not call launchEncoding.
    if (!item.localPath.isNullOrEmpty()) {
      /**
       * 把图片调整为素材尺寸
       */
      val options = BitmapFactory.Options().apply {
        // Only the bounds and MIME type are read into options; no pixels are allocated.
        inJustDecodeBounds = true
      }
      BitmapFactory.decodeFile(item.localPath, options)
      // Example: a 4000x3000 landscape file fitted into 1920x1080 gives a sample size of 4 (see
      // calculateInSampleSize).
      val outSampleSize =
        if (item.height > item.width) {
          //竖屏的时 resolution.y是长边
          calculateInSampleSize(
            options,
            outputResolution.x.toFloat(),
            outputResolution.y.toFloat()
          )
        } else calculateInSampleSize(
          options, outputResolution.y.toFloat(),
          outputResolution.x.toFloat()
        )

      // When the tag is missing the value reads as 1, which maps to no rotation.
      val readerOrientation = androidx.exifinterface.media.ExifInterface(item.localPath ?: "").getAttributeInt(
        "Orientation", 1
      )

      //EXIF方向值：6=90度，3=180度，8=270度
      val bitmapRotate = when (readerOrientation) {
        6 ->
          90

        3 ->
          180

        8 ->
          270

        else -> 0
      }

      // A file that is already small enough and upright is left untouched.
      if (outSampleSize > 1 || bitmapRotate != 0) {
        //item需要resize或rotate
        Log.d("JDVideoEncoder", "encodeImageItem, item need to resize or rotate")
        withContext(Dispatchers.IO) {
          resizeAndNotify2File(options, outSampleSize, item, bitmapRotate)
        }
      }

      //生成一次，就叫start一次
      launchEncoding()

      Log.d("JDVideoEncoder", "encodeImageItem finished, item= ${item.id}")
    } else {
      callback?.onError("null path for image item")
    }
  }
  /**
   * Decodes the image at the sample size, turns it upright by rotate degrees and writes it back
   * over item's file (the sandbox copy CopyToStorageCoroutine made), so every holder of the path
   * reads the fitted image; item gets the new size.
   */
  private fun resizeAndNotify2File(options: BitmapFactory.Options, sampleSize: Int, item: Item, rotate: Int)
  {
    val path = item.localPath ?: return
    // Decodes with fresh options that carry only the sample size; the passed options are used only
    // for the MIME type.
    val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
      ?: throw IllegalStateException("cannot decode ${path}, ${options.outMimeType}")
    val bitmap = if (rotate != 0) {
      Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(rotate.toFloat()) }, true)
    } else decoded
    // PNG stays PNG, and every other type is written as JPEG at quality 95.
    val format = if (options.outMimeType == "image/png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    // Written beside the file first and renamed over it, so the path never holds a partial image.
    val resized = File("$path.resize")
    FileOutputStream(resized).use { bitmap.compress(format, 95, it) }
    resized.renameTo(File(path))
    item.width = bitmap.width
    item.height = bitmap.height
    // createBitmap can return its source, so decoded is recycled separately only when it is a
    // different object.
    if (bitmap !== decoded) decoded.recycle()
    bitmap.recycle()
  }

  /**
   * A video larger than outputResolution (in its own orientation) is exported at that size by the
   * editor into the sandbox folder and the item points at the export; smaller ones go on as they
   * are. Then the next queued item is taken.
   */
  suspend fun encodeVideoItem(item: Item)
  {
    val path = item.localPath
    val portrait = item.height > item.width
    // The limits follow the item's orientation, as they do for images.
    val maxWidth = if (portrait) outputResolution.x else outputResolution.y
    val maxHeight = if (portrait) outputResolution.y else outputResolution.x
    if (!path.isNullOrEmpty() && (item.width > maxWidth || item.height > maxHeight)) {
      // The tighter axis sets one uniform scale: 3840x2160 into 1920x1080 gives min(0.5, 0.5) =
      // 0.5, and 4000x2000 gives min(0.48, 0.54) = 0.48, so 1920x960.
      val scale = minOf(maxWidth / item.width.toFloat(), maxHeight / item.height.toFloat())
      // Even sizes, as video encoders need them.
      val width = (item.width * scale).toInt() / 2 * 2
      // The value is rounded down to even: 1079 becomes 1078.
      val height = (item.height * scale).toInt() / 2 * 2
      // The export is named with the output x size as a prefix to the source file name.
      val target = File(storageManager.getFileById(1), "${outputResolution.x}_${File(path).name}")
      // Editor calls run on the main thread, and the coroutine suspends until the export ends.
      val success = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine<Boolean> { continuation ->
          val editor = getEditor()
          // Clears track 0 so that the export holds only this video.
          while (editor.getClipCount(0) > 0) {
            editor.removeClipAt(0, 0)
          }
          editor.appendClip(OriginalVideoClip.Builder(path).build())
          encoding = true
          editor.outputVideoTo(target.path, MuseMediaInfo(width, height), object : IMuseProgressCallback {
            override fun onEncodeStart() {}

            override fun onEncodeProgress(progress: Int) {}

            override fun onEncodeEnd(success: Boolean) {
              encoding = false
              // The guard stops a callback that arrives after cancellation from resuming the
              // coroutine.
              if (continuation.isActive) continuation.resume(success)
            }
          })
          // If the caller is cancelled during an export, the running output is stopped.
          continuation.invokeOnCancellation {
            if (encoding) {
              encoding = false
              editor.stopOutputVideo()
            }
          }
        }
      }
      // On failure the partial target is deleted and launchEncoding is not called.
      if (!success) {
        target.delete()
        callback?.onError("encode failed for video item")
        return
      }
      // Later steps see the exported file and its size.
      item.localPath = target.path
      item.width = width
      item.height = height
    }
    launchEncoding()
  }

  fun launchEncoding(){
    GlobalScope.launch {
      encodeStartOrContinue()
    }
  }

  fun release()
  {
    // Stops a running export before the editor is released; getEditor creates the editor here if
    // it was never used.
    if(encoding){
      encoding=false
      getEditor().stopOutputVideo()
    }
    getEditor().onRelease()
    callback = null
  }
  private fun calculateInSampleSize(
    options: BitmapFactory.Options, reqWidth: Float,
    reqHeight: Float
  ): Int
  {
    // Raw height and width of image
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    // The size doubles only when a side is strictly larger than its limit. Example: 4000x3000
    // against 1920x1080 still has 1500 ≥ 1080 at 2, and at 4 it gives 1000x750, both below, so the
    // result is 4.
    if (height > reqHeight || width > reqWidth) {
      // 每次翻倍，直到宽高都小于目标尺寸
      while (height / inSampleSize >= reqHeight || width / inSampleSize >= reqWidth) {
        inSampleSize *= 2
      }
    }

    return inSampleSize
  }

  /** A copy of the item with all its fields, so resizing it leaves the selected item's size alone. */
  private fun Item.clone(): Item = Item(
    id, mimeType, name, uri, size, duration, width, height, localPath, isLocal, materialId, url, coverUrl,
    downloadStatus, process, subAreaId, itemIndex, libraryId, extra
  )

  /**
   * In this file, onEncodeStart comes synchronously from startEncode and onEncodeComplete from its
   * simple-edit branch; onError comes for an image without a path or a failed video export.
   */
  interface EncodeCallback
  {
    fun onEncodeComplete(items: ArrayList<Item>)
    fun onEncodeStart()
    fun onError(message: String, throwable: Throwable? = null)
  }
}

/*
 * Plays a sticker as a looping image sequence. loadSticker derives a directory from the sticker
 * path, starts a background HandlerThread and queues MSG_INIT. MSG_INIT reads params.json in that
 * directory for the fps and frame list, then builds a SlideshowLoader over the frame files.
 * Decoded frames return through onImageReady, which shows each one on the ImageView and caches the
 * first one on the sticker. seekTo and release cleanup are queued on the same thread, so they run
 * after MSG_INIT; loadSticker must be called before seekTo.
 */
package app.sticker.player

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.widget.ImageView
import app.bitmap.SlideshowLoader
import app.bitmap.SlideshowLoader.SlideshowListener
import app.edit.effect.StickerItem
import app.editor.GsonHolder
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.lang.ref.WeakReference

/**
 * 序列帧播放器
 */
class FrameStickerPlayer : StickerRenderer, SlideshowListener {

    private lateinit var handler: FrameHandler
    private val handlerThread by lazy { HandlerThread("FrameStickerPlayer") }
    private var viewRef: WeakReference<ImageView>? = null // 防止内存泄露
    private var stickerRef: WeakReference<StickerItem>? = null // 防止内存泄露
    private var animator: SlideshowLoader? = null
    /**
     * Written on the handler thread in MSG_INIT and read by getDuration, which other threads may
     * call.
     */
    @Volatile private var frameCount = 0 // 帧数
    @Volatile private var frameRate = 30 // 帧率
    /**
     * Taken from sticker.layer, where -1 means pick a default. It is used as a seek position in
     * milliseconds.
     */
    private var startFrame = 0 // 起始帧ID
    @Volatile private var stickerDir = "" // 贴纸根目录
    @Volatile private var paramsPath = "" // 帧率和帧数等信息存储路径
    private var framePaths = ArrayList<String>() // 所有帧的路径

    override fun loadSticker(stickerView: ImageView, sticker: StickerItem) {
        startFrame = sticker.layer
        stickerRef = WeakReference(sticker)
        // The lazy thread is created once, and a Thread can be started only once, so loadSticker
        // is meant to be called once per instance.
        handlerThread.start()
        handler = FrameHandler(handlerThread.looper, this)
        val path = sticker.path
        val lastIndex = path.lastIndexOf(".")
        // Strips the last extension, so "/a/b/star.zip" becomes "/a/b/star". A path without a dot
        // makes lastIndex -1, and substring then throws.
        stickerDir = path.substring(0, lastIndex)
        paramsPath = stickerDir + File.separator + "params.json"
        viewRef = WeakReference(stickerView)
        handler.sendEmptyMessage(MSG_INIT)
    }

    /**
     * An inner class, so it reads the player's fields directly; the listener passed in is the
     * player itself.
     */
    inner class FrameHandler(looper: Looper, private val listener: SlideshowListener) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_INIT -> {
                    val paramsFile = File(paramsPath)
                    paramsFile.inputStream().use { input ->
                        BufferedReader(InputStreamReader(input, Charsets.UTF_8)).use { br ->
                            val stringBuilder = StringBuilder()
                            // Line breaks are dropped while joining the lines, which does not
                            // matter for JSON.
                            while (true) {
                                val line = br.readLine() ?: break
                                stringBuilder.append(line)
                            }
                            val paramsJSON = GsonHolder.GsonUtils.gson.fromJson(stringBuilder.toString(), FrameStickerData::class.java)
                            frameCount = paramsJSON.reslist.size
                            frameRate = paramsJSON.fps
                            for (relativePath in paramsJSON.reslist) {
                                val absolutePath = "$stickerDir/$relativePath"
                                framePaths.add(absolutePath)
                            }
                        }
                    }
                    // An empty reslist throws IllegalArgumentException on the handler thread.
                    require(framePaths.size != 0) { "fileDir is not empty" }
                    val files = Array(framePaths.size) {
                        val framePath = framePaths[it]
                        File(framePath)
                    }
                    // Milliseconds per frame plus 0.5; 30 fps gives 33.33 + 0.5 = 33.83.
                    val interval = 1000f / frameRate + 0.5f
                    animator = SlideshowLoader(0).apply {
                        setInterval(interval)
                        loop = true
                        if (!isRunning) {
                            reqWidth = 0
                            reqHeight = 0
                            setListener(listener)
                            setInterval(interval)
                            setFiles(files)
                        }
                    }
                    // At 30 fps with 60 frames, getDuration returns 1980, so the default start is
                    // 396 ms.
                    if (startFrame == -1) { // -1表示不带起始帧
                        startFrame = (getDuration() * 0.2f).toInt()
                    }
                    // The modulo wraps an out-of-range start; a layer of 2500 with a duration of
                    // 1980 seeks to 520.
                    animator?.seekTo(startFrame % getDuration())
                }
                MSG_SEEK_TO -> {
                    // msg.obj is the boxed Int set by seekTo.
                    animator?.seekTo(msg.obj as Int)
                }
            }
        }
    }

    override fun onImageReady(drawable: BitmapDrawable?) {
        if (drawable != null) {
            val bitmap = drawable.bitmap
            viewRef?.get()?.setImageBitmap(bitmap) // 防止ImageView被回收后该方法异步调用时引起空指针问题，所以需要先判空
            stickerRef?.get()?.apply {
                // Only the first delivered frame is cached, and onLoaded fires only when the cache
                // goes from null to set.
                if (cachedBitmap == null) {
                    val bitmap = Bitmap.createBitmap(drawable.bitmap)
                    if (cachedBitmap == null) {
                        cachedBitmap = bitmap
                        onLoaded?.invoke()
                    }
                }
            }
        }
    }

    override fun onImageUpdated(drawable: BitmapDrawable?) {

    }

    override fun onSequenceEnd() {

    }

    override fun getDuration(): Int {
        val timePerFrame = 1000f / frameRate // 每一帧显示的时间，单位毫秒
        // The per-frame time is truncated before multiplying: at 30 fps, 33 × 60 frames = 1980
        // rather than 2000.
        return (timePerFrame).toInt() * frameCount // 当前序列帧显示的时间
    }

    override fun seekTo(position: Int) {
        // The seek is queued rather than applied directly so that it runs after MSG_INIT has
        // created the animator.
        val message = Message.obtain()
        message.what = MSG_SEEK_TO
        message.obj = position
        handler.sendMessage(message)
    }

    override fun release() {
        viewRef?.get()?.setImageBitmap(null)
        if (::handler.isInitialized) {
            // Runs on the handler thread after any pending MSG_INIT, so the loader it creates is recycled.
            handler.post {
                animator?.apply {
                    removeCallbacksAndMessages()
                    recycle()
                }
                animator = null
            }
        }
        // quitSafely still delivers messages already queued, including the cleanup posted above,
        // then stops the looper.
        handlerThread.quitSafely()
    }

    companion object {
        private const val MSG_INIT = 0x01 // 初始化
        private const val MSG_SEEK_TO = 0x02 // 移动到指定帧
    }
}

/*
 * Tracks which camera item (a resource id) is active and reports per-item statistics to
 * MusesStats. Callers invoke these methods from any thread, but each one only launches onto a
 * single-thread scope, so all mutable state is changed on one thread and in the order the calls
 * were made. While an item is active, a child coroutine samples the camera FPS. Detect and render
 * timings are summed into separate capturing and previewing buckets, depending on whether a
 * capture is running. When the item changes or is removed, when a capture ends, or on release, the
 * averages are sent and the item's buckets reset.
 */
package com.iqiyi.muses.camera.core

import android.os.SystemClock
import com.iqiyi.muses.camera.utils.DeviceUtilsKt.getSoc
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt.warn
import com.iqiyi.muses.statistics.CameraItemAiOverheads
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.utils.MusesResourceId
import com.iqiyi.muses.utils.MusesThreadFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.Executors

internal class MusesCameraItemStats {
    /**
     * A single-threaded executor serialises every launched block, so the counters and lists below
     * need no locking.
     */
    private val dispatcher = Executors.newSingleThreadExecutor(MusesThreadFactory("camera-item-stats")).asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher)

    private val fpsList = mutableListOf<Float>()
    /**
     * Averages the FPS samples, or returns -1 when there are none; for example, samples 30 and 28
     * give 29.
     */
    private val fpsAverage get() = if (fpsList.isEmpty()) -1f else fpsList.average().toFloat()

    /**
     * Null means no item is active; only onCameraItemChange sets or clears it.
     */
    private var lastId : Long? = null
    private var lastAbilities = mutableListOf<String>()
    /**
     * Holds the FPS sampling loop for the current item; it is cancelled whenever the item changes
     * or is removed.
     */
    private var job      : Job? = null

    /**
     * Holds the elapsedRealtime in milliseconds when the current item became active, or -1 when no
     * item is active.
     */
    private var itemChangeTime = -1L
    /**
     * A positive value means a capture is in progress, so the timing handlers put samples in the
     * capturing buckets; onCaptureEnd sets it back to -1.
     */
    private var toggleCaptureTime = -1L
    /**
     * Only the most recent capture duration is kept; item reports subtract it from the item's
     * active time to get the preview-only time.
     */
    private var lastCaptureDuration = 0L

    /**
     * Each sum pairs with the count of the same mode below, and the reports divide one by the
     * other to get an average in milliseconds.
     */
    private var accumulatedCapturingIntimeAiProcessTime = 0L
    private var accumulatedPreviewingIntimeAiProcessTime = 0L
    private var accumulatedCapturingIntimeRenderTime = 0L
    private var accumulatedPreviewingIntimeRenderTime = 0L
    private var capturingIntimeAiProcessCount = 0
    private var previewingIntimeAiProcessCount = 0
    private var capturingIntimeRenderCount = 0
    private var previewingIntimeRenderCount = 0

    /**
     * Parses "render_time" as a Long; runCatching drops the sample if the key is missing or the
     * value is not numeric.
     */
    fun handleRenderTime(json: JSONObject) = scope.launch {
        runCatching {
            val renderTime = json.getString("render_time").toLong()
            if(toggleCaptureTime > 0) {
                accumulatedCapturingIntimeRenderTime += renderTime
                capturingIntimeRenderCount++
            } else {
                accumulatedPreviewingIntimeRenderTime += renderTime
                previewingIntimeRenderCount++
            }
        }
    }

    /**
     * Works like handleRenderTime but reads "detect_time" and feeds the AI process buckets.
     */
    fun handleDetectTime(json: JSONObject) = scope.launch {
        runCatching {
            val detectTime = json.getString("detect_time").toLong()
            if(toggleCaptureTime > 0) {
                accumulatedCapturingIntimeAiProcessTime += detectTime
                capturingIntimeAiProcessCount++
            } else {
                accumulatedPreviewingIntimeAiProcessTime += detectTime
                previewingIntimeAiProcessCount++
            }
        }
    }

    /**
     * Handles three cases: the first item appearing, a switch to a different id, or the item being
     * removed. Repeating the same id, or passing null while nothing is active, matches no case and
     * does nothing.
     */
    fun onCameraItemChange(musesCamera: MusesCameraKotlin, resPath: String?, resIdFallback: String?, abilities: List<String>?) = scope.launch {
        try {
            // null when no resource path is given, ID_UNKNOWN when the path yields no id
            val id = resPath?.takeIf(String::isNotBlank)?.let { MusesResourceId.getIdFromPath(it) ?: resIdFallback?.toLongOrNull() ?: ID_UNKNOWN }

            when {
                // Starts tracking the first item. lastAbilities is already empty here, because
                // every exit path clears it.
                lastId == null && id != null -> {
                    lastId = id
                    lastAbilities.addAll(abilities ?: emptyList())
                    itemChangeTime = SystemClock.elapsedRealtime()
                    lastCaptureDuration = 0L

                    accumulatedCapturingIntimeAiProcessTime = 0L
                    accumulatedPreviewingIntimeAiProcessTime = 0L
                    accumulatedCapturingIntimeRenderTime = 0L
                    accumulatedPreviewingIntimeRenderTime = 0L
                    capturingIntimeAiProcessCount = 0
                    previewingIntimeAiProcessCount = 0
                    capturingIntimeRenderCount = 0
                    previewingIntimeRenderCount = 0

                    // This loop runs as a child of the outer launch and adds a sample every 500
                    // ms, so 10 s on an item yields about 20 samples; a null ar or cameraFps skips
                    // that tick.
                    job = launch {
                        while (isActive) {
                            musesCamera.ar?.cameraFps?.apply(fpsList::add)
                            delay(500)
                        }
                    }
                }
                // Switches items: reports the stats for the previous id (it), then resets all
                // state for the new id.
                lastId != null && id != null && lastId != id -> {
                    // Stopping the sampler first means no new FPS sample can land between
                    // computing the average and clearing the list.
                    job?.cancel()
                    lastId?.let {
                        lastId = id
                        val now  = SystemClock.elapsedRealtime()
                        // Gives how long the previous item was active, in milliseconds.
                        val idle = now - itemChangeTime

                        MusesStats.cameraItemRuntimeErrorStats.sendOnCameraItemChange(it, idle, fpsAverage)
                        // The AI overhead is reported only for items with the "intime" ability
                        // that recorded at least one preview detect sample, which also keeps the
                        // division from being by zero. For example, 10000 ms active minus a 3000
                        // ms capture gives 7000 ms of preview, and 600 ms over 20 detects averages
                        // 30. The render average is -1 when no render samples exist, and Long
                        // division truncates.
                        if (lastAbilities.contains("intime") && previewingIntimeAiProcessCount > 0)
                            with(MusesStats.cameraAiOverheadsStats) {
                                sendOnCameraItemChange(CameraItemAiOverheads(
                                    it,
                                    idle - lastCaptureDuration,
                                    (accumulatedPreviewingIntimeAiProcessTime / previewingIntimeAiProcessCount).toInt(),
                                    null,
                                    if (previewingIntimeRenderCount > 0) (accumulatedPreviewingIntimeRenderTime / previewingIntimeRenderCount).toInt() else -1,
                                    getSoc()
                                ))
                            }
                        // The clear must come before the new item's abilities are added, or the
                        // abilities would mix.
                        lastAbilities.clear()

                        lastAbilities.addAll(abilities ?: emptyList())
                        itemChangeTime = SystemClock.elapsedRealtime()
                        lastCaptureDuration = 0L

                        accumulatedCapturingIntimeAiProcessTime = 0L
                        accumulatedPreviewingIntimeAiProcessTime = 0L
                        accumulatedCapturingIntimeRenderTime = 0L
                        accumulatedPreviewingIntimeRenderTime = 0L
                        capturingIntimeAiProcessCount = 0
                        previewingIntimeAiProcessCount = 0
                        capturingIntimeRenderCount = 0
                        previewingIntimeRenderCount = 0

                        // Dropping the old samples keeps the next item's fpsAverage from including
                        // them.
                        fpsList.clear()

                        job = launch {
                            while (isActive) {
                                musesCamera.ar?.cameraFps?.apply(fpsList::add)
                                delay(500)
                            }
                        }
                    }
                }
                // Handles item removal: it reports like a switch but starts no sampler, and it
                // marks the state idle with a null lastId and an itemChangeTime of -1.
                lastId != null && id == null -> {
                    job?.cancel()
                    lastId?.let {
                        lastId = null
                        val now  = SystemClock.elapsedRealtime()
                        val idle = now - itemChangeTime

                        MusesStats.cameraItemRuntimeErrorStats.sendOnCameraItemChange(it, idle, fpsAverage)
                        if (lastAbilities.contains("intime") && previewingIntimeAiProcessCount > 0)
                            with(MusesStats.cameraAiOverheadsStats) {
                                sendOnCameraItemChange(CameraItemAiOverheads(
                                    it,
                                    idle - lastCaptureDuration,
                                    (accumulatedPreviewingIntimeAiProcessTime / previewingIntimeAiProcessCount).toInt(),
                                    null,
                                    if (previewingIntimeRenderCount > 0) (accumulatedPreviewingIntimeRenderTime / previewingIntimeRenderCount).toInt() else -1,
                                    getSoc()
                                ))
                            }
                        lastAbilities.clear()

                        itemChangeTime = -1

                        accumulatedCapturingIntimeAiProcessTime = 0L
                        accumulatedPreviewingIntimeAiProcessTime = 0L
                        accumulatedCapturingIntimeRenderTime = 0L
                        accumulatedPreviewingIntimeRenderTime = 0L
                        capturingIntimeAiProcessCount = 0
                        previewingIntimeAiProcessCount = 0
                        capturingIntimeRenderCount = 0
                        previewingIntimeRenderCount = 0

                        fpsList.clear()
                    }
                }
            }
        } catch (t: Throwable) {
            warn(TAG, "onCameraItemChange", t)
        }
    }

    /**
     * Until onCaptureEnd runs, every detect and render sample counts toward the capturing buckets.
     */
    fun onCaptureStart() = scope.launch {
        toggleCaptureTime = SystemClock.elapsedRealtime()
    }

    /**
     * Does nothing when no item is active. The capturing sums are not reset here, so they build up
     * across captures of the same item until it changes.
     */
    fun onCaptureEnd() = scope.launch {
        lastId?.apply {
            val now  = SystemClock.elapsedRealtime()
            val idle =now - toggleCaptureTime
            toggleCaptureTime = -1
            // Keeping this value lets the next item report exclude the capture time from the
            // preview duration.
            lastCaptureDuration = idle

            MusesStats.cameraItemRuntimeErrorStats.sendOnCaptureEnd(this, idle, fpsAverage)
            // Uses the same guard and -1 render fallback as the item reports, but with the
            // capturing buckets.
            if (lastAbilities.contains("intime") && capturingIntimeAiProcessCount > 0)
                with (MusesStats.cameraAiOverheadsStats) {
                    sendOnCaptureEnd(CameraItemAiOverheads(
                        this@apply,
                        lastCaptureDuration,
                        (accumulatedCapturingIntimeAiProcessTime / capturingIntimeAiProcessCount).toInt(),
                        null,
                        if (capturingIntimeRenderCount > 0) (accumulatedCapturingIntimeRenderTime / capturingIntimeRenderCount).toInt() else -1,
                        getSoc()
                    ))
                }
        }
    }

    /**
     * Queues the final work behind any pending calls. It sends only the AI overhead report for the
     * active item, then cancels the scope and closes the executor.
     */
    fun release() {
        scope.launch { runCatching {
            lastId?.apply {
                val now = SystemClock.elapsedRealtime()
                val idle = now - itemChangeTime
                if (lastAbilities.contains("intime") && previewingIntimeAiProcessCount > 0)
                    with (MusesStats.cameraAiOverheadsStats) {
                        sendOnCameraItemChange(CameraItemAiOverheads(
                            this@apply,
                            idle - lastCaptureDuration,
                            (accumulatedPreviewingIntimeAiProcessTime / previewingIntimeAiProcessCount).toInt(),
                            null,
                            if (previewingIntimeRenderCount > 0) (accumulatedPreviewingIntimeRenderTime / previewingIntimeRenderCount).toInt() else -1,
                            getSoc()
                        ))
                    }
            }
            // Once the scope is cancelled, later calls launch into it and their blocks never run.
            scope.cancel()
            dispatcher.close()
        } }
    }

    companion object {
        const val TAG     = "MusesCameraItemStats"
        /**
         * Used when a non-blank path yields neither an id nor a numeric fallback.
         */
        const val ID_UNKNOWN = -1L
    }
}

package app.capture.helper

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.Looper
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import java.nio.ByteBuffer

/**
 * Joins the recorded segments (mp4 files of the same format) into one mp4, one after another,
 * without re-encoding: each segment's samples are copied with its start moved to where the
 * previous one ended. Runs on its own thread; the callback hears on the main thread.
 */
class VideoMerger {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun mergeVideos(videoPaths: List<String>, outputPath: String, callback: IMuseProgressCallback) {
        mainHandler.post { callback.onEncodeStart() }
        Thread {
            val success = try {
                merge(videoPaths, outputPath) { progress -> mainHandler.post { callback.onEncodeProgress(progress) } }
                true
            } catch (e: Exception) {
                false
            }
            mainHandler.post { callback.onEncodeEnd(success) }
        }.start()
    }

    private fun merge(videoPaths: List<String>, outputPath: String, onProgress: (Int) -> Unit) {
        val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            val muxerTracks = HashMap<String, Int>()
            // The tracks (by mime prefix "video/" or "audio/") come from the first segment.
            val first = MediaExtractor()
            try {
            first.setDataSource(videoPaths[0])
            for (i in 0 until first.trackCount) {
                val format = first.getTrackFormat(i)
                val kind = format.getString(MediaFormat.KEY_MIME).orEmpty().substringBefore('/')
                if (kind == "video" || kind == "audio") muxerTracks[kind] = muxer.addTrack(format)
            }
            } finally {
                first.release()
            }
            muxer.start()
            val buffer = ByteBuffer.allocate(4 * 1024 * 1024)
            val info = MediaCodec.BufferInfo()
            var offsetUs = 0L
            videoPaths.forEachIndexed { index, path ->
                var segmentEndUs = 0L
                for (kind in muxerTracks.keys) {
                    val extractor = MediaExtractor()
                    try {
                    extractor.setDataSource(path)
                    val track = (0 until extractor.trackCount).firstOrNull {
                        extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME).orEmpty().startsWith("$kind/")
                    }
                    if (track != null) {
                        extractor.selectTrack(track)
                        while (true) {
                            info.size = extractor.readSampleData(buffer, 0)
                            if (info.size < 0) break
                            info.offset = 0
                            info.presentationTimeUs = offsetUs + extractor.sampleTime
                            info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                            muxer.writeSampleData(muxerTracks.getValue(kind), buffer, info)
                            segmentEndUs = maxOf(segmentEndUs, info.presentationTimeUs)
                            extractor.advance()
                        }
                    }
                    } finally {
                        extractor.release()
                    }
                }
                offsetUs = segmentEndUs + 1
                onProgress((index + 1) * 100 / videoPaths.size)
            }
            muxer.stop()
        } finally {
            muxer.release()
        }
    }
}

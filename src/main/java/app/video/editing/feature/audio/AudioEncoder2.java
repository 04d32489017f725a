package app.video.editing.feature.audio;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * codec, muxer and bufferInfo must be assigned by the caller before start or encode is used.
 */
public class AudioEncoder2 {
    public MediaCodec codec;
    public MediaMuxer muxer;
    public int trackIndex = -1;
    public MediaCodec.BufferInfo bufferInfo;
    public boolean started = false;
    // Kept across calls, so out-of-order blocks are caught across drains.
    private long lastTimeStamp = 0L;
    private boolean codecStarted = false;

    /**
     * Safe to call on every loop pass; the codec is started on the first call only, so a started
     * cleared later (end of stream asked for or received) stays cleared.
     */
    public void start() {
        if (!this.codecStarted) {
            this.codecStarted = true;
            this.started = true;
            this.codec.start();
        }
    }

    /**
     * Feeds one chunk without waiting and then drains all ready output; if no input buffer is
     * free, the chunk is dropped but draining still happens.
     */
    public void encode(byte[] data) {
        // 获取输入buffer的index，0 表示不等待
        int inputBufferId = this.codec.dequeueInputBuffer(0);
        if (inputBufferId >= 0) {
            // fill inputBuffer with data
            ByteBuffer inputBuffer = this.codec.getInputBuffer(inputBufferId);
            inputBuffer.clear();
            // 假若数据长度小于容量，剩余的空间将不被理，若大于容量将会出异常。
            inputBuffer.put(data);

            // Once started is false, an empty end-of-stream buffer is queued instead of the data.
            if (!this.started) { // 表示停止编码
                this.codec.queueInputBuffer(inputBufferId, 0, 0, (System.nanoTime() / 1000L), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                // Timestamps are in microseconds.
                this.codec.queueInputBuffer(inputBufferId, 0, data.length, (System.nanoTime() / 1000L), 0);
            }
        }

        int outputBufferId;
        int doCount = 0;
        Log.d("AudioEncoder", "drainEncoder: drainEncoder begin");
        do {
            // Zero timeout; the loop ends at the first negative index, including the format-change
            // index, so further output waits for the next call.
            Log.d("AudioEncoder", "drainEncoder: drainEncoder doCount-" + doCount + ", outIndex-" + (outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 0)));
            if (outputBufferId >= 0) {
                // Empty buffers are released without writing and leave lastTimeStamp as it is.
                if (this.bufferInfo.size != 0) {
                    int outType = 0;
                    // dropFrames
                    if (bufferInfo.presentationTimeUs > lastTimeStamp) {
                        outType = 1;
                    } else {
                        Log.w("AudioEncoder", "MPEG4Writer do not support out of order frames and would be shut down, skip this block");
                        Log.w("AudioEncoder", "drainEncoder: drainEncoder bufferInfo: timeStamp=" +
                                bufferInfo.presentationTimeUs + ", lastTimeStamp=" + lastTimeStamp);
                    }
                    if (outType == 1) {
                        ByteBuffer encodeData = codec.getOutputBuffer(outputBufferId);
                        encodeData.position(bufferInfo.offset);
                        encodeData.limit(bufferInfo.offset + bufferInfo.size);
                        Log.d("AudioEncoder", "drainEncoder: drainEncoder bufferInfo: timeStamp=" +
                                bufferInfo.presentationTimeUs + ", size=" + bufferInfo.size);
                        muxer.writeSampleData(trackIndex, encodeData, bufferInfo);
                        // Updated only for written blocks.
                        lastTimeStamp = bufferInfo.presentationTimeUs;
                    }
                }
                // 一定要将buffer release哦, true will render to the selected surface(if filled)
                codec.releaseOutputBuffer(outputBufferId, false);
            } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // 输出格式确定后添加音轨并启动 muxer
                trackIndex = muxer.addTrack(codec.getOutputFormat());
                // Writes rely on trackIndex, which is set only here once the output format is
                // known.
                muxer.start();
            }
            doCount++;
            // 必须注意一点：接着 dequeue 来读取有效的buffer
        } while (outputBufferId >= 0);

        // 收到 EOS 后停止编码
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
            this.started = false;
    }
}

/*
 * Copies the first audio track of a file, as compressed samples straight from MediaExtractor, into
 * the MediaMuxer shared through AudioMuxer. It adds its track and waits in awaitMuxerStart until
 * the other producer is ready. It then writes samples paced to wall-clock time, looping back to
 * the file start at end of file until stopRequested is set, when it writes an end-of-stream
 * sample. With no audio track, or after an error caught here, it still calls awaitMuxerStart so
 * the other side is not left waiting.
 */
package video.ar.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;

public class AudioFileDecoder implements Runnable {
    public final String path;
    public final AudioMuxer muxer;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void run() {
        MediaExtractor extractor = new MediaExtractor();
        boolean audioFound = false;
        MediaFormat format;
        String mime;

        try {
            extractor.setDataSource(path);

            for (int i = 0; i < extractor.getTrackCount(); i++) {
                format = extractor.getTrackFormat(i);
                mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")){

                    if(!mime.equalsIgnoreCase("audio/mp4a-latm")) {
                        // A track reported as audio/ffmpeg is relabelled as AAC before being
                        // added; other audio mime types are added as they are.
                        if (mime.equalsIgnoreCase("audio/ffmpeg")) {
                            Log.e("AudioFileDecoder", "invalid format : " + format);
                            format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
                        }
                    }

                    extractor.selectTrack(i); // should be the last to finish format check
                    audioFound = true;

                    Log.d("AudioFileDecoder", "format : " + format);

                    int trackIndex;
                    // Locks the same MediaMuxer object that awaitMuxerStart locks for start, so
                    // adding the track cannot interleave with starting the muxer; MediaMuxer
                    // accepts tracks only before start.
                    synchronized(muxer.muxer){
                        trackIndex = muxer.muxer.addTrack(format);
                    }
                    muxer.awaitMuxerStart();

                    int audioBufferLen = 10*1024; //You may want to adjust this value
                    int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

                    ByteBuffer ib = ByteBuffer.allocate(audioBufferLen);

                    int byteRead = 0;
                    long dts = 0;
                    long dtsStart = System.currentTimeMillis();
                    long start_pts = 0;

                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                    do {
                        byteRead = extractor.readSampleData(ib, 0);
                        if (byteRead >= 0) {
                            // The loop offset start_pts is in milliseconds and sample times are in
                            // microseconds: after a first 3000 ms pass, a sample at 0 µs is
                            // stamped 3,000,000 µs.
                            bufferInfo.set(0, byteRead, start_pts * 1000 + extractor.getSampleTime(), extractor.getSampleFlags());
                            muxer.muxer.writeSampleData(trackIndex, ib, bufferInfo);
                            // Milliseconds the sample is ahead of wall time since dtsStart. A
                            // sample at 500 ms reached after 420 ms gives an 80 ms sleep; a late
                            // sample is written without waiting.
                            dts = (extractor.getSampleTime() / 1000) - (System.currentTimeMillis() - dtsStart);
                            if (dts > 0) {
                                try {
                                    Thread.sleep(dts);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            extractor.advance();
                        }else{
                            // A negative read means end of file; the track restarts, and the clock
                            // base moves forward by the time the pass took.
                            extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC); // loop the track from the start
                            start_pts += System.currentTimeMillis() - dtsStart;
                            dtsStart = System.currentTimeMillis();
                            Log.d("TAG", "got " + byteRead + " byte, eof step " + dtsStart + " start_pts " + start_pts);
                        }

                        // Checked after every read, including at end of file; an empty
                        // end-of-stream sample is written before leaving.
                        if (muxer.stopRequested) {
                            bufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            muxer.muxer.writeSampleData(trackIndex, ib, bufferInfo);
                            break;
                        }
                    } while (true);

                    break;
                }
            }
            if (!audioFound) {
                muxer.awaitMuxerStart();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e("AudioFileDecoder", "add track failed! No audio!!");
            muxer.awaitMuxerStart();
        } finally {
            extractor.release();
        }
    }

    public AudioFileDecoder(AudioMuxer muxer, String path) {
        this.muxer = muxer;
        this.path = path;
    }
}

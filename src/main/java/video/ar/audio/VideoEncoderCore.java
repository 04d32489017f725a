/*
 * Encodes H.264 video from an input Surface into an MP4 file through MediaMuxer. Audio can also be
 * added, either decoded from a file on an AudioMuxer thread or recorded live by an AudioRecorder
 * on its own thread. The constructor configures and starts the encoder, creates the muxer and
 * starts the audio side. The caller then renders into inputSurface, calls drainEncoder repeatedly
 * with signalEndOfStream on the last call, and finally calls release. The muxer is shared with the
 * audio side, so addTrack and writeSampleData run under its lock, and the muxer start is
 * coordinated with that side. finished ends drainEncoder's wait for the audio side.
 */
package video.ar.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;


import com.iqiyi.videoar.video_ar_sdk.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoderCore {
	public final String logTag = VideoEncoderCore.class.getSimpleName();
	
	public Surface inputSurface;
	public MediaMuxer muxer;
	public MediaCodec encoder;
	public MediaCodec.BufferInfo bufferInfo;
	/**
	 * Stays -1 until the encoder reports its output format and the video track is added.
	 */
	public int trackIndex;
	public boolean muxerStarted;
	/**
	 * Polled by drainEncoder's wait loop; volatile, so a write from signalStop or release on
	 * another thread is seen there.
	 */
	public volatile Boolean finished = false;
	public AudioRecorder audioCore = null;
	/**
	 * Holds the first written sample's time in microseconds, or -1 before any sample has been
	 * written.
	 */
	public long startTimeNs = -1;

	public StatsListener statsListener;
	public float timeScale;
	public AudioMuxer audioMuxer = null;
	
	public interface StatsListener {
		void OnStats(String x);
	}
	
	/**
	 * Configures encoder and muxer state, and prepares the input Surface.
	 */
	public VideoEncoderCore(int width, int height, int bitratecpm, File outputFile, float timeScale_, boolean recordAudio, int frameRate, int iframeIntervalSecond, String audioFile, boolean useAEC, StatsListener statsListener_)
	    throws IOException {
		statsListener = statsListener_;
		bufferInfo = new MediaCodec.BufferInfo();
		
		MediaFormat format = null;
		Log.i(logTag, "VideoEncoderCore create: width " + width + " height " + height + " bitrate " + bitratecpm);
		
		// Dimensions are rounded down to a multiple of 4, so 722 becomes 720.
		if (width % 4 != 0) {
			width = (width / 4) * 4;
		}
		if (height % 4 != 0) {
			height = (height / 4) * 4;
		}
		
		// an all-keyframe encoder that fails to configure is retried once without CQ mode
		boolean retry = true;
		boolean retry1 = false;
		while (retry) {
			retry = false;
			format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
					MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			if (iframeIntervalSecond == 0) {
				// For example, 1280×720 at 30 fps gives 1280×720×12×0.07×30 = 23,224,320 bits per
				// second.
				int bitrate = (int) (width * height * 12 * 0.07 * frameRate);
				LogUtil.LogI(logTag, "Allkeyframe recording , bitrate is " + bitrate);
				format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
				if (retry1 == false) {
					format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
					LogUtil.LogI(logTag, "build " + Build.VERSION.SDK_INT + " using CQ mode for allkeyframe rec");
				}
			} else {
				// With a nonzero keyframe interval, the caller's bitrate is used unchanged.
				format.setInteger(MediaFormat.KEY_BIT_RATE, bitratecpm);
			}
			format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeIntervalSecond);
			
			try {
				encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
				MediaCodecInfo ci = encoder.getCodecInfo();
				// When the codec name starts with OMX.k3, width and height are rounded down to
				// multiples of 16, so 1080 becomes 1072.
				if (ci != null && (ci.getName().startsWith("OMX.k3"))) {
					width = (width & 0xfffffff0);
					height = (height & 0xfffffff0);
					format.setInteger(MediaFormat.KEY_WIDTH,  width);
				    format.setInteger(MediaFormat.KEY_HEIGHT, height);
					Log.i(logTag, "OMX.k3 detected, round w/h to " + width + " / " + height);
				}
				encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				inputSurface = encoder.createInputSurface();
				encoder.start();
			} catch (Exception e) {
				Log.v("ex", e.toString());
				// A partly built encoder is released, so that the retry starts from nothing.
				if (inputSurface != null) {
					inputSurface.release();
					inputSurface = null;
				}
				if (encoder != null) {
					encoder.release();
					encoder = null;
				}
				// When the interval is nonzero or the retry has already run, the exception is
				// rethrown as an IOException.
				if (retry1 == false) {
					if (iframeIntervalSecond == 0) {
						retry1 = true;
						retry = true;
					}
				}
				if (!retry) {
					throw new IOException("video encoder configure failed", e);
				}
			}
		}
		synchronized (finished) {
			finished = false;
		}
		
		// This muxer is also handed to the audio side, which is why later accesses to it lock on
		// it.
		muxer = new MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		trackIndex = -1;
		timeScale = timeScale_;

		muxerStarted = false;

		if(audioFile != null && !audioFile.isEmpty()){
			// mux the given audio file on its own thread
			audioMuxer = new AudioMuxer();
			audioMuxer.release();
			audioMuxer.stopRequested = false;
			audioMuxer.muxer = muxer;
			audioMuxer.thread = new Thread(new AudioFileDecoder(audioMuxer, audioFile));
			audioMuxer.thread.start();
		}else if(recordAudio){
			audioCore = new AudioRecorder();
			boolean audioStarted = false;
			// If the start fails, or no AudioRecord exists, audioStarted stays false and the
			// recording carries video only.
			if (audioCore.start(2, muxer, timeScale, useAEC, statsListener)) {
				// launch the recording thread
				if (audioCore.audioRecord != null) {
					Thread recordThread = audioCore.thread = new Thread(new AudioRecordingLoop(audioCore));
					try {
						if (!recordThread.isAlive()) {
							audioCore.thread.start();
						}
						audioStarted = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if(!audioStarted){
				LogUtil.LogE(logTag, "AudioRecord failed, no audio!");
			}else{
				LogUtil.LogI(logTag, "AudioRecord started!");
			}
		}
	}
	
	/**
	 * Writes pending encoded output to the muxer. Each dequeue waits up to 10 ms. Without
	 * signalEndOfStream, the method returns on the first timeout; with it, the method keeps
	 * looping until the end-of-stream buffer arrives. When force is true, the method also returns
	 * after one data buffer; when force is false, it keeps draining until the timeout.
	 */
	public void drainEncoder(boolean signalEndOfStream, boolean force) {
		if (signalEndOfStream) {
			encoder.signalEndOfInputStream();
		}
		
		ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
		while (true) {
		    int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 10000);
		    if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
		        // no output available yet
		        if (signalEndOfStream) {
		        	// keep spinning until the end-of-stream buffer arrives
		        	continue;
		        }
		    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
		        encoderOutputBuffers = encoder.getOutputBuffers();
		        continue;
		    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
		        // should happen before receiving buffers, and should only happen once
		        if ((audioCore != null && audioCore.encoder.muxerStarted) || muxerStarted) {
		            throw new RuntimeException("format changed twice");
		        }
		        MediaFormat newFormat = encoder.getOutputFormat();
		        Log.d(logTag, "encoder output format changed: " + newFormat);
		
		        // add the video track, then start the muxer or wait for the audio side
		        synchronized (muxer) {
		        	trackIndex = muxer.addTrack(newFormat);
		        }
		        if(audioCore != null){
	        		// If the audio encoder cannot start the muxer yet, this thread sleeps in 10 ms
	        		// steps until the audio side has started it or finished is set.
	        		if(!audioCore.encoder.startMuxerWhenReady()){
	        			// At this point we wait until
	        			// audio encoder starting
	        			while (!finished && !audioCore.encoder.muxerStarted) {
	        				try {
								Thread.sleep(10);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
	        		}
	        		// muxerStarted stays false on this path; the write check below uses the audio
	        		// encoder's flag instead.
	        		continue;
		        }else if(audioMuxer != null){
					audioMuxer.awaitMuxerStart();
				}else{
					muxer.start();
		        }
		        muxerStarted = true;
		        continue;
		    } else if (encoderStatus < 0) {
		        Log.w(logTag, "unexpected result from encoder.dequeueOutputBuffer: " +
		                encoderStatus);
		        // let's ignore it
		        continue;
		    } else {
		        ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
		        if (encodedData == null) {
		            throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
		                    " was null");
		        }
		
		        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
		            // The codec config data was pulled out and fed to the muxer when we got
		            // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
		            bufferInfo.size = 0;
		        }
		
		        if (bufferInfo.size != 0) {
		            // Samples that arrive before the muxer has started are logged and dropped, not
		            // queued.
		            if ((audioCore != null && !audioCore.encoder.muxerStarted)
		            		|| (audioCore == null && !muxerStarted)) {
		                Log.e(logTag, "muxer hasn't started");
		            } else {
		        		// restrict the buffer to the encoded sample
		        		((Buffer) encodedData).position(bufferInfo.offset);
		        		((Buffer) encodedData).limit(bufferInfo.offset + bufferInfo.size);
		        		// The encoder's own timestamp is replaced by the time at which the sample
		        		// is drained.
		        		bufferInfo.presentationTimeUs = System.nanoTime() / 1000;
		        		if (startTimeNs==-1)
		        			startTimeNs = bufferInfo.presentationTimeUs;
		        		
		        		// timestamps run from the first sample, scaled by the time scale
		        		AudioFormatInfo aformat = AudioFormatInfo.toFraction(timeScale);
		        		// The elapsed time is multiplied by aformat.bitrate before it is divided
		        		// by aformat.sampleRate, the fraction that toFraction derives from
		        		// timeScale. If those were 1 and 2, then 4,000,000 µs elapsed would be
		        		// written as 2,000,000.
		        		bufferInfo.presentationTimeUs = (bufferInfo.presentationTimeUs - startTimeNs)
		        				* aformat.bitrate / aformat.sampleRate;
		        		synchronized(muxer) {
		        			muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
		        		}
		        		
		        		if (statsListener != null) { 
	        			    synchronized (statsListener) {
	        			    	// Reports the written length in milliseconds.
	        			    	statsListener.OnStats("{\"capture_length\":" + (long) (bufferInfo.presentationTimeUs / 1000) + "}");
	        			    }
	        			}
		            }
		        }
		        // The buffer goes back to the codec whether it was written or dropped; otherwise
		        // the encoder runs out of output buffers.
		        encoder.releaseOutputBuffer(encoderStatus, false);
		
		        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
		            if (!signalEndOfStream) {
		                Log.w(logTag, "reached end of stream unexpectedly");
		            }
		            break;      // out of while
		        } else {
		        	if (!force) {
		        		continue;
		        	}
		        }
		    }
		    return;
		}
	}

	/**
	 * Marks the encoder as finished.
	 */
	public void signalStop() {
		// Only ends drainEncoder's wait for the audio side; nothing is released here.
		synchronized (finished) {
			finished = true;
		}
	}
	
	/**
	 * Releases encoder resources.
	 */
	public void release() {
		// finished is set first so that a drainEncoder waiting on the audio side can exit. The
		// audio side is stopped before the muxer it writes to.
		synchronized (finished) {
			finished = true;
		}
		statsListener = null;
		if(audioMuxer != null){
			audioMuxer.release();
			audioMuxer = null;
		}
		if(audioCore != null){
			audioCore.stop();
			audioCore = null;
		}
		if (inputSurface != null) {
			inputSurface.release();
			inputSurface = null;
		}
		if (encoder != null) {
			encoder.stop();
			encoder.release();
			encoder = null;
		}
		if (muxer != null) {
			// MediaMuxer.stop throws when the muxer was never started, so the failure is caught
			// and the muxer is still dropped.
			try {
				muxer.stop();
				muxer.release();
			} catch (Throwable e) {
				Log.d(logTag, "muxer stop throws an exception");
				e.printStackTrace();
			}
			muxer = null;
		}
	}
}

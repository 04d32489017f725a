/*
 * Plays an image sequence, given either as image files or as raw resource ids, by passing messages
 * between a FrameWorker thread that decodes frames and the main looper that reports them. A decode
 * step (playFiles or playResources) loads the frame at frameIndex into currentFrame and schedules
 * a message on mainHandler for the time the frame is due. The main handler then notifies the
 * listener and posts the same array back to the worker, which decodes the next frame. Both
 * handlers share the message codes 0 for files, 1 for resources and 2 for seeking. start, usually
 * reached through ImageFrameBuilder.build, registers this object with the worker, and release
 * stops both queues.
 */
package com.iqiyi.fry.edit.frameanimation;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.core.os.HandlerCompat;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;
import java.util.List;

import lib.image.frame.sequence.player.BitmapCache;
import lib.image.frame.sequence.player.BitmapLoader;
import com.iqiyi.fry.edit.frameanimation.Builder;
import lib.image.frame.sequence.player.FrameWorker;

/**
 * 序列帧播放器
 */

public class ImageFrameHandler implements FrameWorker.MessageCallback {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Operation {
    }

    /**
     * Index of the next frame to decode. It is volatile because the worker writes it while other
     * threads may read it.
     */
    public volatile int frameIndex;
    public BitmapCache frameCache;
    public final FrameWorker workerHandler;
    /**
     * Target interval per frame in milliseconds, derived from fps in setFps and start. It is reset
     * to 0 when a non-looping sequence ends.
     */
    public volatile float frameDelayMs;
    public Resources resources;
    /**
     * Most recently decoded frame. The worker writes it and mainHandler reads it when notifying
     * the listener, hence volatile.
     */
    public volatile BitmapDrawable currentFrame;
    public int width, height;
    public File[] files;
    public boolean fastDecode;
    public FrameListener listener;
    public boolean loop;
    /**
     * Set by ImageFrameBuilder.build and cleared when a non-looping sequence finishes or release
     * runs; build does not restart while it is true.
     */
    public boolean running;
    public Handler mainHandler = HandlerCompat.createAsync(
            Looper.getMainLooper(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    // onFrameChanged fires for every message code, so a seek (code 2) reports its
                    // frame through both onFrameChanged and onFrameRendered.
                    if (listener != null) {
                        listener.onFrameChanged(currentFrame);
                    }
                    switch (msg.what) {
                        // 继续解码下一帧
                        case 0:
                            // Hands the array back to the worker to decode the next frame; each
                            // frame takes one such round trip, and this is what keeps playback
                            // going.
                            postFiles((File[]) msg.obj);
                            break;

                        case 1:
                            postResources((int[]) msg.obj);
                            break;

                        // A seek shows one frame and schedules nothing further, so playback does
                        // not resume from a seek on its own.
                        case 2:
                            if (listener != null) {
                                listener.onFrameRendered(currentFrame);
                            }
                            break;
                    }
                    return true;
                }
            });

    public ImageFrameHandler(int ignored) {
        frameIndex = 0;
        frameCache = new BitmapCache();
        workerHandler = new FrameWorker();
    }

    public void setFps(int fps) {
        // Adds half a millisecond to the interval: at 30 fps it is 1000 / 30 + 0.5 = 33.83 ms.
        // Float division means fps 0 gives infinity rather than throwing.
        frameDelayMs = (1000 / (float) fps) + 0.5f;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the worker thread and dispatches by the same codes that postFiles, postResources
        // and postFrameIndex use.
        switch (msg.what) {
            case 0:
                playFiles((File[]) msg.obj);
                break;

            case 1:
                playResources((int[]) msg.obj);
                break;

            case 2:
                seekTo((int) msg.obj);
                break;
        }
    }

    public void seekToTime(int ms) {
        // The cast truncates toward zero: at 30 fps, 1000 ms / 33.83 = 29.56 gives frame 29.
        postFrameIndex((int) (ms / frameDelayMs));
    }

    public void postFrameIndex(int frameIndex) {
        Message msg = Message.obtain();
        msg.obj = frameIndex;
        msg.what = 2;
        workerHandler.getHandler().sendMessage(msg);
    }

    public final void playFiles(final File[] data) {
        if (frameIndex < data.length) {
            File file = data[frameIndex];
            if (file.isFile() && isImageFile(file)) {
                float delayMs;
                long currentTimeMillis;
                // 缓存上一张图片
                if (currentFrame != null) {
                    // The outgoing bitmap goes into the cache as a soft reference before the next
                    // decode, and that cache is handed to BitmapLoader with the decode.
                    frameCache.bitmapReferences.add(new SoftReference<>(currentFrame.getBitmap()));
                }
                long start = System.currentTimeMillis();
                // 加载bitmap
                currentFrame = BitmapLoader.decodeFile(file.getAbsolutePath(), width, height, frameCache, fastDecode);
                // 动态校正fps
                delayMs = (currentTimeMillis = (System.currentTimeMillis() - start)) < (frameDelayMs) ? frameDelayMs - currentTimeMillis : 0;
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = data;
                // 第一帧无需延迟
                mainHandler.sendMessageAtTime(msg, frameIndex == 0 ? 0 : (int) (SystemClock.uptimeMillis() + delayMs));
                frameIndex++;
            } else {
                // Entries that are not regular png or jpg files are skipped by recursing on the
                // next index, so a run of them is passed over within one call.
                frameIndex++;
                playFiles(data);
            }
        } else {
            if (loop) {
                // Looping restarts at index 0 within the same call, so the first frame again goes
                // out with no delay.
                frameIndex = 0;
                playFiles(data);
            } else {
                frameIndex++;
                currentFrame = null;
                frameDelayMs = 0;
                if (listener != null) {
                    listener.onFinished();
                }
                running = false;
                // The listener is dropped after onFinished, so a later call that reaches this
                // branch does not notify it again.
                listener = null;
            }
        }
    }

    public final void start(
            File[] data,
            int width,
            int height,
            int fps,
            FrameListener listener) {
        // Only stores settings and registers with the worker; it does not post the first frame.
        this.width = width;
        this.height = height;
        if (this.frameCache == null)
            this.frameCache = new BitmapCache();
        this.listener = listener;
        frameDelayMs = (1000 / (float) fps) + 0.5f;
        workerHandler.addCallback(this);
        this.files = data;
    }

    public void release() {
        // Clears pending decode and delivery messages on both queues and unregisters from the
        // worker, so no further frames arrive. frameIndex and currentFrame are left as they are.
        workerHandler.getHandler().removeCallbacksAndMessages(null);
        workerHandler.removeCallback(this);
        mainHandler.removeCallbacksAndMessages(null);
        resources = null;
        running = false;
    }

    public final void seekTo(int frameIndex) {
        if (files == null)
            return;
        // Clamps the index into range: with 10 files, 15 becomes 9 and -3 becomes 0. If the file
        // at the clamped index is not an image, nothing is decoded or posted.
        if (frameIndex < 0)
            frameIndex = 0;
        if (frameIndex >= files.length)
            frameIndex = files.length - 1;
        File file = files[frameIndex];
        if (file.isFile() && isImageFile(file)) {
            if (currentFrame != null)
                frameCache.bitmapReferences.add(new SoftReference<>(currentFrame.getBitmap()));
            currentFrame = BitmapLoader.decodeFile(file.getAbsolutePath(), width, height, frameCache, fastDecode);
            Message msg = Message.obtain();
            msg.what = 2;
            // Code 2 makes mainHandler report the frame through both listener callbacks without
            // scheduling another decode.
            mainHandler.sendMessage(msg);
        }
    }

    public interface FrameListener {
        void onFrameChanged(BitmapDrawable bitmap);

        void onFinished();

        void onFrameRendered(BitmapDrawable frame);
    }

    public final void postFiles(File[] files) {
        Message message = Message.obtain();
        message.obj = files;
        message.what = 0;
        workerHandler.getHandler().sendMessage(message);
    }

    /**
     * Same flow as playFiles, but for resource ids decoded from resources. There is no file check
     * here, so no entry is skipped.
     */
    public final void playResources(final int[] data) {
        if (frameIndex < data.length) {
            int resId = data[frameIndex];
            float delayMs;
            long currentTimeMillis;
            // 缓存上一张图片
            if (currentFrame != null) {
                frameCache.bitmapReferences.add(new SoftReference<>(currentFrame.getBitmap()));
            }
            long start = System.currentTimeMillis();
            // 加载bitmap
            currentFrame = BitmapLoader.decodeResource(resources, resId, width, height, frameCache, fastDecode);
            // 动态校正fps
            delayMs = (currentTimeMillis = (System.currentTimeMillis() - start)) < (frameDelayMs) ? frameDelayMs - currentTimeMillis : 0;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = data;
            // 第一帧无需延迟
            mainHandler.sendMessageAtTime(msg, frameIndex == 0 ? 0 : (int) (SystemClock.uptimeMillis() + delayMs));
            frameIndex++;
        } else {
            if (loop) {
                frameIndex = 0;
                playResources(data);
            } else {
                frameIndex++;
                currentFrame = null;
                frameDelayMs = 0;
                if (listener != null) {
                    listener.onFinished();
                }
                running = false;
                listener = null;
            }
        }
    }

    public final void postResources(@RawRes int[] resIds) {
        Message message = Message.obtain();
        message.obj = resIds;
        message.what = 1;
        workerHandler.getHandler().sendMessage(message);
    }

    public final boolean isImageFile(File file) {
        // Case-sensitive suffix match on the name: a.png and b.jpg pass, while a.PNG and c.jpeg
        // are skipped.
        return file.getName().endsWith("png") || file.getName().endsWith("jpg");
    }

    public final void setFastDecode(boolean fastDecode) {
        this.fastDecode = fastDecode;
    }

    /**
     * Builds and starts a handler for a list of file paths. The handler exists from the
     * constructor on, so setFps and setFastDecode can forward straight to it.
     */
    public static class ImageFrameBuilder implements Builder {
        public int fps = 30;
        public ImageFrameHandler handler;
        public File[] files;
        public int rangeStart, rangeEnd;
        public int startIndex, endIndex;
        public FrameListener listener;

        public ImageFrameBuilder(@NonNull List<String> data
        ) {
            if (data.size() == 0) {
                throw new IllegalArgumentException("fileDir is not empty");
            }
            files = new File[data.size()];
            for (int i = 0; i < data.size(); i++) {
                files[i] = new File(data.get(i));
            }
            ensureHandler();
        }

        /**
         * The fps is also kept here because build passes it to start, which recomputes the
         * interval from it.
         */
        public Builder setFps(int fps) {
            this.fps = fps;
            handler.setFps(fps);
            return this;
        }

        public final void ensureHandler() {
            if (handler == null) {
                handler = new ImageFrameHandler(0);
            }
        }

        @Override
        public Builder setListener(FrameListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public Builder setFastDecode(boolean fastDecode) {
            handler.setFastDecode(fastDecode);
            return this;
        }

        @Override
        public ImageFrameHandler build() {
            // Calling build again on a running handler returns it unchanged, without applying the
            // range or settings again.
            if (!handler.running) {
                applyRange();
                handler.start(files, startIndex, endIndex, fps, listener);
                handler.running = true;
            }
            return handler;
        }

        public Builder applyRange() {
            int start = rangeStart;
            if (start >= 0) {
                int end = rangeEnd;
                // Trims only when rangeStart >= 0, rangeEnd > 0 and start < end, so the default 0
                // and 0 keep the full list. With 10 files, start 2 and end 5 keep files 2, 3 and
                // 4.
                if (end > 0 && start < end)
                    files = subFiles(files, start, end);
            }
            return this;
        }

        /**
         * 裁剪起始帧与结束帧
         *
         * @param start 起始帧
         * @param end   结束帧
         */
        public File[] subFiles(File[] source, int start, int end) {
            // end is exclusive and must not exceed source.length, or the copy throws
            // ArrayIndexOutOfBoundsException.
            File[] result = new File[end - start];
            int index = 0;
            for (int i = start; i < end; i++) {
                result[index++] = source[i];
            }
            return result;
        }
    }
}

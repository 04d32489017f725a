/*
 * Plays an image sequence by passing messages back and forth between a background worker and the
 * main thread. The worker decodes one frame into currentDrawable. It then posts a message to the
 * main-thread handler, timed so that frames land about interval milliseconds apart. That handler
 * reports the frame and sends the same array back to the worker for the next index. Message code 0
 * carries file arrays, code 1 carries resource ids, and code 2 is a seek on the worker and a seek
 * result on the main thread. Before each decode replaces currentDrawable, the shown bitmap is put
 * into the pool's soft set.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.core.os.HandlerCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import app.util.TabListenerFactory;

/**
 * Decodes png/jpg image sequences from files or raw resources and posts each frame to the main thread.
 */
public class SlideshowLoader implements WorkThread.MessageListener {
    public final WorkThread workThread;
    public Resources resources;
    /**
     * Milliseconds per frame. It is read on the worker for timing and by seekTo to turn progress
     * into a frame number. It is zeroed when a sequence ends.
     */
    public volatile float interval;
    public int reqWidth, reqHeight;
    public boolean useCache;
    public File[] files;
    public BitmapPool bitmapPool;
    public Handler uiHandler;
    public volatile BitmapDrawable currentDrawable;
    public boolean playing;
    /**
     * The next frame to decode. The worker advances it after each post, and only the loop branch
     * resets it.
     */
    public volatile int index;
    public SlideshowListener listener;
    /** When set, a file sequence starts again from its first frame instead of ending. */
    public boolean loop;

    public SlideshowLoader(int interval) {
        index = 0;
        this.interval = interval;
        // For every message, this main-thread callback first reports currentDrawable through
        // onImageUpdated. Codes 0 and 1 then send the array back to the worker, which is what
        // advances playback one frame per round trip.
        uiHandler = HandlerCompat.createAsync(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (null != listener) {
                    listener.onImageUpdated(currentDrawable);
                }
                switch (msg.what){
                    case 0:
                        File[] files = (File[]) msg.obj;
                        Message filesMsg = Message.obtain();
                        filesMsg.obj = files;
                        filesMsg.what = 0;
                        workThread.handler.sendMessage(filesMsg);
                        break;
                    case 1:
                        int[] ids = (int[]) msg.obj;
                        Message idsMsg = Message.obtain();
                        idsMsg.obj = ids;
                        idsMsg.what = 1;
                        workThread.handler.sendMessage(idsMsg);
                        break;
                    case 2:
                        if (null != listener) {
                            listener.onImageReady(currentDrawable);
                        }
                        break;
                }
                return true;
            }
        });
        bitmapPool = new BitmapPool();
        workThread = new WorkThread();
        // The worker hands its messages (play, seek) back to this loader.
        workThread.listeners = java.util.Collections.singletonList(this);
    }

    /**
     * Progress is divided by interval to get a frame number. With an interval of 500, a progress
     * of 2500 seeks frame 5. With an interval of 0, any positive progress casts to
     * Integer.MAX_VALUE and is then clamped to the last frame.
     */
    public void seekTo(int progress) {
        int index = (int) (progress / interval);
        final Message msg = Message.obtain();
        msg.obj = index;
        msg.what = 2;
        workThread.handler.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                final File[] files = (File[]) msg.obj;
                playFiles(files);
                break;
            case 1:
                final int[] resids = (int[]) msg.obj;
                playResources(resids);
                break;
            case 2:
                int id = (Integer) msg.obj;
                // A seek before setFiles is ignored.
                if (null == this.files) {
                    return;
                }
                // The frame number is clamped into range. With 8 files, 12 becomes 7 and -3
                // becomes 0.
                if (id < 0) {
                    id = 0;
                }

                if (id >= this.files.length) {
                    id = this.files.length - 1;
                }
                File file = this.files[id];
                if (file.isFile() && isImageFile(file)) {
                    if (null != currentDrawable) {
                        bitmapPool.softBitmaps.add(new SoftReference<Bitmap>(currentDrawable.getBitmap()));
                    }
                    currentDrawable = TabListenerFactory.decodeFile(file.getAbsolutePath(), reqWidth, reqHeight, bitmapPool, useCache);
                    Message readyMsg = Message.obtain();
                    // Code 2 makes the main thread call onImageUpdated and then onImageReady with
                    // this frame.
                    readyMsg.what = 2;
                    uiHandler.sendMessage(readyMsg);

                }

        }
    }

    /**
     * Runs on the worker. The order is fixed: retire the old bitmap, decode files[index], post the
     * round-trip message, and only then advance index.
     */
    public final void playFiles(final File[] files) {
        if (index < files.length) {
            final File file = files[index];
            if (file.isFile() && isImageFile(file)) {
                if (null != currentDrawable) {
                    bitmapPool.softBitmaps.add(new SoftReference<Bitmap>(currentDrawable.getBitmap()));
                }
                long begin = System.currentTimeMillis();
                currentDrawable = TabListenerFactory.decodeFile(file.getAbsolutePath(), reqWidth, reqHeight, bitmapPool, useCache);
                long end = System.currentTimeMillis();
                float sleepTime = 0;
                // Decode time is subtracted from the interval. With an interval of 100 and a
                // decode that takes 30 ms, the next message is due 70 ms from now. A decode slower
                // than the interval gives no delay.
                if (interval - (end - begin) > 0) {
                    sleepTime = interval - (end - begin);
                }
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = files;
                // For the first frame, time 0 is already past, so the message is delivered at
                // once.
                uiHandler.sendMessageAtTime(msg, (index == 0) ? 0 : (int) (SystemClock.uptimeMillis() + sleepTime));
                index++;
            } else {
                index++;
                // Entries that are not images are skipped within this same call, so no empty frame
                // is posted for them.
                playFiles(files);
            }
        } else if (loop && files.length > 0) {
            index = 0;
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = files;
            uiHandler.sendMessage(msg);
        } else {
            index++;
            currentDrawable = null;
            // interval stays 0 until setInterval is called again. The listener is dropped after
            // onSequenceEnd, which runs here on the worker, so the next run needs a new listener.
            interval = 0;
            if (null != listener) {
                listener.onSequenceEnd();
            }
            playing = false;
            listener = null;
        }
    }


    public final void setInterval(float interval) {
        this.interval = interval;
    }

    public final boolean isRunning() {
        return playing;
    }

    public final void setListener(SlideshowListener listener) {
        this.listener = listener;
    }

    /** Keeps the frames that seekTo picks from; nothing is decoded until a seek or a play. */
    public final void setFiles(File[] files) {
        this.files = files;
    }

    /** Drops every pending frame step on both threads. */
    public final void removeCallbacksAndMessages() {
        uiHandler.removeCallbacksAndMessages(null);
        workThread.handler.removeCallbacksAndMessages(null);
    }

    /** Lets go of the frames and bitmaps and stops the worker thread. */
    public final void recycle() {
        listener = null;
        files = null;
        currentDrawable = null;
        bitmapPool.softBitmaps.clear();
        workThread.quitSafely();
    }

    public final boolean isImageFile(File file) {
        // The match is on the bare, case-sensitive suffix, so "photo.PNG" fails.
        return file.getName().endsWith("png") || file.getName().endsWith("jpg");
    }

    /**
     * Works like playFiles but decodes raw resources through the memory cache. A finished resource
     * sequence always ends; it does not loop.
     */
    public final void playResources(final int ids[]) {
        if (index < ids.length) {
            int id = ids[index];
            if (null != currentDrawable) {
                bitmapPool.softBitmaps.add(new SoftReference<Bitmap>(currentDrawable.getBitmap()));
            }
            long begin = System.currentTimeMillis();
            // Read the bounds first to pick a sample size for the requested dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the image dimensions into options, which are used to pick the
            // sample size.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = resources.openRawResource(id);
            try {
                BitmapFactory.decodeStream(boundsStream, null, options);
            } finally {
                try {
                    boundsStream.close();
                } catch (IOException ignored) {
                }
            }
            options.inSampleSize = TabListenerFactory.calculateInSampleSize(options, reqWidth, reqHeight);
            BitmapDrawable drawable;
            if (useCache) {
                // Entries are keyed by resource name. On a cache hit, the options computed above
                // go unused.
                String resourceName = resources.getResourceName(id);
                drawable = bitmapPool.memoryCache.get(resourceName);
                if (drawable == null) {
                    drawable = TabListenerFactory.decodeResource(resources, id, bitmapPool, options);
                    bitmapPool.memoryCache.put(resourceName, drawable);
                }
            } else {
                drawable = TabListenerFactory.decodeResource(resources, id, bitmapPool, options);
            }
            currentDrawable = drawable;
            long end = System.currentTimeMillis();
            float sleepTime = 0;
            if (interval - (end - begin) > 0) {
                sleepTime = interval - (end - begin);
            }
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = ids;
            uiHandler.sendMessageAtTime(msg, (index == 0) ? 0 : (int) (SystemClock.uptimeMillis() + sleepTime));
            index++;
        } else {
            index++;
            currentDrawable = null;
            interval = 0;
            if (null != listener) {
                listener.onSequenceEnd();
            }
            playing = false;
            listener = null;
        }
    }


    /**
     * onImageUpdated and onImageReady arrive on the main thread. onSequenceEnd arrives on the
     * worker thread.
     */
    public interface SlideshowListener {
        void onImageUpdated(BitmapDrawable bitmapDrawable);

        void onSequenceEnd();

        void onImageReady(BitmapDrawable drawable);
    }
}

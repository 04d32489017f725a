/*
 * Plays a GIF as an Android Drawable, decoding one frame per draw. While running, each draw
 * advances the decoder, paints the frame into drawBounds and schedules frameUpdater for that
 * frame's delay; the runnable only invalidates, so the next draw continues the loop. start, stop,
 * setVisible and the loop limit in draw all act through applyCommand, which sets running and
 * paused. GifState carries the header, bytes and first frame that drawables made from it share.
 */
package app.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;

import app.gif.decoder.GifDecoder;

public class GifDrawable extends Drawable implements Animatable {
    public static final String TAG = GifDrawable.class.toString();
    /**
     * Set by onBoundsChange and cleared in draw once drawBounds has been recomputed from the new
     * bounds.
     */
    public boolean boundsDirty;
    public int command = -1;
    public Bitmap currentFrame = null;
    public final Rect drawBounds = new Rect();
    public GifDecoder decoder;
    public final int frameCount;
    public int frameIndex = 0;
    public long frameDelay;
    /**
     * Posted by draw through scheduleSelf at nextFrameTime; invalidating causes the next draw,
     * which advances one frame.
     */
    public Runnable frameUpdater = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };
    public long lastFrameTime;
    /**
     * Starts at -1 and rises each time the last frame is drawn, so it reaches 0 after the first
     * full pass.
     */
    public int loopCount = -1;
    /**
     * Greatest loopCount that still schedules another frame; -1 means loop forever, and both reset
     * and the constructor put it back to -1.
     */
    public int loopLimit = -1;
    public long nextFrameTime;
    public final Paint paint;
    public Boolean paused = false;
    public Boolean running = true;
    public GifState state;

    /**
     * running defaults to true, so autoPlay false leaves the first frame shown still until start
     * or a visibility restart.
     */
    public GifDrawable(Context context, int width, int height, GifHeader gifHeader, byte[] data, Bitmap bitmap, boolean autoPlay) {
        this(new GifState(gifHeader, data, context, width, height, bitmap));
        if (autoPlay) {
            this.running = true;
        } else {
            this.running = false;
        }
    }

    // -1/0: play, 1: stop, 2: restart, 4: pause; other values are ignored
    public final void applyCommand(int newCommand) {
        this.command = newCommand;
        if (!(newCommand == -1 || newCommand == 0)) {
            if (newCommand == 1) {
                this.running = false;
                this.paused = false;
                invalidateSelf();
            } else if (newCommand == 2) {
                this.paused = false;
                reset();
            } else if (newCommand == 4) {
                this.running = false;
                // paused is only set here, and commands 0, 1 and 2 clear it. While it is
                // true, draw renders nothing.
                this.paused = true;
            }
        } else {
            this.running = true;
            this.paused = false;
            invalidateSelf();
        }
    }

    public void reset() {
        this.running = true;
        this.currentFrame = this.state.firstFrame;
        this.loopCount = -1;
        this.loopLimit = -1;
        this.frameIndex = 0;
        // Position -1 makes the next draw's advance land on frame 0, since (-1 + 1) % frameCount
        // is 0.
        this.decoder.position = -1;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.paused) {
            if (this.boundsDirty) {
                // Fits the first frame's size into the current bounds with gravity 8, writing the
                // result into drawBounds, which every drawBitmap here uses.
                Gravity.apply(8, getIntrinsicWidth(), getIntrinsicHeight(), getBounds(), this.drawBounds);
                this.boundsDirty = false;
            }
            if (this.running) {
                // Wraps from the last frame to 0: with 3 frames, positions run 0, 1, 2, 0. The
                // header needs at least one frame, or this modulo divides by zero.
                this.decoder.position = (this.decoder.position + 1) % this.decoder.header.frameCount;
                this.currentFrame = this.decoder.decodeFrame();
                this.frameIndex = this.decoder.position;
                this.lastFrameTime = SystemClock.uptimeMillis();
                GifDecoder gifDecoder = this.decoder;
                int index = this.frameIndex;
                int delay;
                if (gifDecoder == null) {
                    throw null;
                } else if (index < 0 || index >= gifDecoder.header.frameCount) {
                    this.frameDelay = -1;
                    this.nextFrameTime = this.lastFrameTime + this.frameDelay;
                    canvas.drawBitmap(this.currentFrame, null, this.drawBounds, this.paint);
                    if (this.frameIndex == this.frameCount - 1) {
                        this.loopCount++;
                    }
                    int loops = this.loopCount;
                    int limit = this.loopLimit;
                    if (loops <= limit || limit == -1) {
                        scheduleSelf(this.frameUpdater, this.nextFrameTime);
                        return;
                    } else {
                        applyCommand(1);
                        return;
                    }
                } else {
                    delay = gifDecoder.header.frames.get(index).delay;
                }
                this.frameDelay = (long) delay;
                this.nextFrameTime = this.lastFrameTime + this.frameDelay;
                canvas.drawBitmap(this.currentFrame, null, this.drawBounds, this.paint);
                if (this.frameIndex == this.frameCount - 1) {
                    this.loopCount++;
                }
                int loops = this.loopCount;
                int limit = this.loopLimit;
                // With loopLimit 0 and 3 frames, drawing frame 2 lifts loopCount from -1 to 0,
                // which still schedules. The next time frame 2 is drawn, loopCount reaches 1 and
                // command 1 stops playback, so two passes play.
                if (loops <= limit || limit == -1) {
                    scheduleSelf(this.frameUpdater, this.nextFrameTime);
                } else {
                    applyCommand(1);
                }
                return;
            }
            // Stopped but not paused: redraw the held frame without scheduling, so the animation
            // stays still until applyCommand sets running again.
            canvas.drawBitmap(this.currentFrame, null, this.drawBounds, this.paint);
        }
    }

    @Override
    public ConstantState getConstantState() {
        return this.state;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.state.firstFrame.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.state.firstFrame.getWidth();
    }

    @Override
    public int getOpacity() {
        return -2;
    }

    @Override
    public boolean isRunning() {
        return this.running.booleanValue();
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.boundsDirty = true;
    }

    @Override
    public boolean onLevelChange(int level) {
        return super.onLevelChange(level);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Showing restarts from frame 0 through command 2; hiding passes 3, which applyCommand
        // just records in command.
        if (!visible) {
            applyCommand(3);
        } else {
            applyCommand(2);
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public void start() {
        applyCommand(0);
    }

    @Override
    public void stop() {
        applyCommand(1);
    }

    /**
     * Each drawable gets its own decoder and paint over the shared header and bytes; frameCount is
     * fixed here from the header.
     */
    public GifDrawable(GifState gifState) {
        if (gifState != null) {
            this.state = gifState;
            this.decoder = new GifDecoder();
            this.paint = new Paint();
            this.decoder.setData(this.state.gifHeader, this.state.data);
            this.frameCount = this.decoder.header.frameCount;
            this.loopLimit = -1;
            this.currentFrame = gifState.firstFrame;
            this.frameIndex = 0;
            return;
        }
        throw new NullPointerException("GifState must not be null");
    }

    /**
     * Shared state behind getConstantState. Both newDrawable overloads return a new GifDrawable
     * over the same header, data and first frame, and that first frame also sets the intrinsic
     * size.
     */
    public static class GifState extends ConstantState {
        public GifHeader gifHeader;
        public byte[] data;
        public Bitmap firstFrame;

        public GifState(GifHeader gifHeader, byte[] data, Context context, int width, int height, Bitmap bitmap) {
            if (bitmap != null) {
                this.gifHeader = gifHeader;
                this.data = data;
                this.firstFrame = bitmap;
                context.getApplicationContext();
                return;
            }
            throw new NullPointerException("The first frame of the GIF must not be null");
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            return new GifDrawable(this);
        }

        @Override
        public Drawable newDrawable(Resources resources) {
            return new GifDrawable(this);
        }
    }

}

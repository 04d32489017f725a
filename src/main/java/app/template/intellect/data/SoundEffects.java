/*
 * Keeps one process-wide SoundPool with four short effects loaded from the app's assets, and plays
 * one of them for a numeric type code. ensureLoaded or loadSounds must run before playSound. Until
 * the pool exists, playSound returns without a sound. The sound IDs are static fields set during
 * loading and read by every later playSound call.
 */
package app.template.intellect.data;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.io.IOException;

public final class SoundEffects {

    /**
     * Null until the first load; once set, it is never replaced by this class.
     */
    public static SoundPool soundPool;
    public static int brushSoundId;
    public static int flowerSoundId;
    public static int foodSoundId;
    public static int patternSoundId;

    public static final void loadSounds(Context context) {
        try {
            if (soundPool != null) {
                return;
            }
            // Allows at most two effects to play at the same time.
            soundPool = new SoundPool.Builder().setMaxStreams(2).build();
            // Assets are opened through the application context, so the Context passed in is not
            // held by the pool.
            AssetFileDescriptor brushFd = context.getApplicationContext().getAssets().openFd("brush.mp3");
            AssetFileDescriptor flowerFd = context.getApplicationContext().getAssets().openFd("flower.mp3");
            AssetFileDescriptor foodFd = context.getApplicationContext().getAssets().openFd("food.mp3");
            AssetFileDescriptor patternFd = context.getApplicationContext().getAssets().openFd("pattern.mp3");
            SoundPool soundPool2 = soundPool;
            // Each load call returns the ID that playSound later passes to play. A failed load
            // leaves 0.
            brushSoundId = soundPool2 == null ? 0 : soundPool2.load(brushFd, 1);
            SoundPool soundPool3 = soundPool;
            flowerSoundId = soundPool3 == null ? 0 : soundPool3.load(flowerFd, 1);
            SoundPool soundPool4 = soundPool;
            foodSoundId = soundPool4 == null ? 0 : soundPool4.load(foodFd, 1);
            SoundPool soundPool5 = soundPool;
            patternSoundId = soundPool5 != null ? soundPool5.load(patternFd, 1) : 0;
            // The descriptors are closed only after all four load calls have been made.
            brushFd.close();
            flowerFd.close();
            foodFd.close();
            patternFd.close();
        } catch (IOException e) {
            // An asset that cannot be opened surfaces to the caller as the original IOException,
            // thrown without a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Double-checked so that concurrent first calls build the pool only once. The lock is the
     * SoundEffects class.
     */
    public static final void ensureLoaded(Context mContext) {
        if (soundPool == null) {
            synchronized (SoundEffects.class) {
                if (soundPool == null) {
                    loadSounds(mContext);
                }
            }
        }
    }

    /**
     * Maps 4097 to brush, 4098 to flower, 4099 to food and 4100 to pattern. Null and any other
     * code do nothing.
     */
    public static final void playSound(Integer soundType) {
        if (soundType == null) {
            return;
        }
        switch (soundType) {
            case 4099:
                // Reading the static field once means the null check and the play call use the
                // same reference.
                SoundPool soundPool2 = soundPool;
                if (soundPool2 == null) {
                    return;
                }
                // Full volume on both channels, priority 0, no looping (0), normal playback rate
                // (1.0).
                soundPool2.play(foodSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                return;
            case 4098:
                SoundPool soundPool3 = soundPool;
                if (soundPool3 == null) {
                    return;
                }
                soundPool3.play(flowerSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                return;
            case 4100:
                SoundPool soundPool4 = soundPool;
                if (soundPool4 == null) {
                    return;
                }
                soundPool4.play(patternSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                return;
            case 4097:
                SoundPool soundPool5 = soundPool;
                if (soundPool5 == null) {
                    return;
                }
                soundPool5.play(brushSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                return;
            default:
                return;
        }
    }

    // Lets a checked exception propagate without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged. The RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) throwable;
    }
}

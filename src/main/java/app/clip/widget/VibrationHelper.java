/*
 * Singleton that vibrates once for a given number of milliseconds, using the application's
 * Vibrator service looked up once when the class loads.
 */
package app.clip.widget;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import app.fry.AppHolder;

public final class VibrationHelper {
    public static final VibrationHelper INSTANCE = new VibrationHelper();
    public static final Vibrator vibrator = ContextCompat.getSystemService(AppHolder.getApplication(), Vibrator.class);

    public final void vibrate(long timeMills) {
        // API 26 及以上使用 VibrationEffect
        if (Build.VERSION.SDK_INT >= 26) {
            if (vibrator != null) {
                vibrator.vibrate(VibrationEffect.createOneShot(timeMills, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (vibrator != null) {
                vibrator.vibrate(timeMills);
            }
        }
    }
}

/*
 * Sets an activity's requested orientation, with a workaround on API 26 for apps targeting a
 * higher SDK. There the framework rejects a fixed orientation for translucent or floating
 * activities. The workaround reflectively converts the activity from translucent, applies the
 * orientation, then converts back with a null-returning listener proxy and the activity's own
 * options. All other cases call setRequestedOrientation directly. The hidden Activity methods are
 * looked up lazily into static Method fields, and reflective and orientation errors are logged
 * rather than rethrown.
 */
package app.display;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import log.core.DebugLog2;
import fingerprint.core.FingerPrintUtils;

/**
 * 屏幕方向设置的兼容工具。
 */
public class OrientationCompat {
    /**
     * 在 Android 8.0 上，对透明或浮动窗口的 Activity 先取消透明、设置方向，再恢复透明。
     *
     * @see Activity#setRequestedOrientation(int)
     */
    public static void setOrientationCompat(Activity activity, final int orientation) {
        boolean needsCompat;
        // The workaround applies only on API 26 with targetSdkVersion above 26; an app targeting
        // exactly 26 goes straight to the plain call.
        if ((Build.VERSION.SDK_INT == 26) /* Android 8.0（API 级别 26 */
                && (activity.getApplicationInfo().targetSdkVersion > 26)) {
            boolean landscape;
            switch (orientation) {
                case SCREEN_ORIENTATION_LANDSCAPE:
                case SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                case SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                case SCREEN_ORIENTATION_USER_LANDSCAPE:
                    landscape = true;
                    break;
                default:
                    landscape = false;
            }
            boolean portrait;
            switch (orientation) {
                case SCREEN_ORIENTATION_PORTRAIT:
                case SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                case SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                case SCREEN_ORIENTATION_USER_PORTRAIT:
                    portrait = true;
                    break;
                default:
                    portrait = false;
            }
            // Only the eight fixed landscape and portrait constants need it. Values such as
            // unspecified, sensor or behind leave needsCompat false.
            needsCompat = landscape || portrait;
        } else {
            needsCompat = false;
        }
        boolean handled = false;
        if (needsCompat) {
            // The indexes 0, 1 and 2 read below refer to positions in this array, so its order
            // must stay in step with them.
            int[] attrs = new int[] {
                    android.R.attr.windowIsTranslucent,
                    android.R.attr.windowSwipeToDismiss,
                    android.R.attr.windowIsFloating
            };
            TypedArray ta = activity.obtainStyledAttributes(attrs);
            // A theme that leaves windowIsTranslucent unset but enables windowSwipeToDismiss also
            // counts as translucent.
            boolean noSubSuperDe = !ta.hasValue(0/*com.android.internal.R.styleable.Window_windowIsTranslucent*/) && ta.getBoolean(1/*com.android.internal.R.styleable.Window_windowSwipeToDismiss*/, false);
            boolean floating = ta.getBoolean(2/*com.android.internal.R.styleable.Window_windowIsFloating*/, false);
            boolean isTranslucentOrFloating = ta.getBoolean(0/*com.android.internal.R.styleable.Window_windowIsTranslucent*/, false) || noSubSuperDe || floating;
            // Recycled before any reflective call, so the TypedArray is released whatever happens
            // afterwards.
            ta.recycle();

            if (isTranslucentOrFloating) {
                try {
                    // Looked up once and reused; a race between threads only repeats the lookup.
                    Method m = convertFromTranslucentMethod;
                    if (m == null) {
                        m = Activity.class.getDeclaredMethod("convertFromTranslucent");
                        m.setAccessible(true);
                        convertFromTranslucentMethod = m;
                    }
                    m.invoke(activity);///@see Activity#convertFromTranslucent
                } catch (final NoSuchMethodException e) {
                    FingerPrintUtils.logThrowable(e);
                } catch (final IllegalAccessException e) {
                    FingerPrintUtils.logThrowable(e);
                } catch (final InvocationTargetException e) {
                    FingerPrintUtils.logThrowable(e);
                }
                // Each of the three steps has its own try block, so a failed conversion still lets
                // the orientation and the restore run.
                try {
                    activity.setRequestedOrientation(orientation);///@see Activity#setRequestedOrientation(int)
                } catch (final IllegalStateException e) {
                    FingerPrintUtils.logThrowable(e);
                } catch (RuntimeException e) {
                    FingerPrintUtils.logThrowable(e);
                }
                try {
                    final Class<?> listenerClass = Class.forName("android.app.Activity$TranslucentConversionListener");
                    Method m = convertToTranslucentMethod;
                    if (m == null) {
                        m = Activity.class.getDeclaredMethod("convertToTranslucent",
                                listenerClass,
                                ActivityOptions.class
                        );
                        m.setAccessible(true);
                        convertToTranslucentMethod = m;
                    }
                    // The proxy implements the hidden listener interface and returns null from
                    // every callback, so whatever the framework reports back is ignored.
                    final NullInvocationHandler handler = new NullInvocationHandler();
                    final Object proxy = Proxy.newProxyInstance(listenerClass.getClassLoader(),
                            new Class[]{listenerClass},
                            handler);
                    // Reuses the activity's current options for the restore; this is null when
                    // getActivityOptions' own reflection fails.
                    ActivityOptions options = getActivityOptions(activity);
                    ((Boolean) m.invoke(activity, proxy, options)).booleanValue();
                } catch (final ClassNotFoundException e) {
                    FingerPrintUtils.logThrowable(e);
                } catch (final NoSuchMethodException e) {
                    FingerPrintUtils.logThrowable(e);
                } catch (final IllegalAccessException e) {
                    FingerPrintUtils.logThrowable(e);
                } catch (final InvocationTargetException e) {
                    FingerPrintUtils.logThrowable(e);
                }
                // Set even when a reflective step failed, so the plain call below is not made a
                // second time for translucent activities.
                handled = true;
            }
        }
        // Reached for every call the workaround did not handle, including opaque activities on API
        // 26.
        if (!handled) {
            try {
                activity.setRequestedOrientation(orientation);///@see Activity#setRequestedOrientation(int)
            } catch (final IllegalStateException e) {
                FingerPrintUtils.logThrowable(e);
            } catch (RuntimeException e) {
                FingerPrintUtils.logThrowable(e);
            }
        }
        if (DebugLog2.enabled) {
            DebugLog2.info("OrientationCompat", "sListener is NULL");
        }
    }

    /**
     * Lazily filled reflective handles for hidden Activity methods, shared by all calls.
     */
    public static Method getActivityOptionsMethod;
    public static Method convertFromTranslucentMethod;
    public static Method convertToTranslucentMethod;

    /**
     * Reads the activity's pending ActivityOptions through the hidden getActivityOptions method.
     * It returns null on any reflective failure, and setOrientationCompat passes that null on as
     * the options argument.
     */
    public static ActivityOptions getActivityOptions(final Activity activity) {
        try {
            Method m = getActivityOptionsMethod;
            if (m == null) {
                m = Activity.class.getDeclaredMethod("getActivityOptions");
                m.setAccessible(true);
                getActivityOptionsMethod = m;
            }
            return (ActivityOptions) m.invoke(activity);
        } catch (final NoSuchMethodException e) {
            FingerPrintUtils.logThrowable(e);
        } catch (final IllegalAccessException e) {
            FingerPrintUtils.logThrowable(e);
        } catch (final InvocationTargetException e) {
            FingerPrintUtils.logThrowable(e);
        }
        return null;
    }
}

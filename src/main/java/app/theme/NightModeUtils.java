/*
 * Keeps a registry of theme listeners and reacts when the theme resources flag night. When the
 * resource string is "true", applyNightMode rewrites the night bits of the Resources
 * configuration. Below API 28 it also empties the platform drawable cache through reflection so
 * that drawables reload. It then sets AppCompat's default night mode. Reflected fields are looked
 * up once and kept in static fields on RouterUtils, with flags recording that the lookup was tried
 * even if it failed. isNightModeActive always returns false and only logs.
 */
package app.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import app.ResourceIds;
import app.compat.RouterUtils;
import log.core.DebugLog2;
import fingerprint.core.FingerPrintUtils;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.appcompat.app.AppCompatDelegate;

public final class NightModeUtils {
    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while others iterate the list. The
     * null and contains checks keep each listener in the list at most once.
     */
    public static CopyOnWriteArrayList<ThemeListener> listeners = new CopyOnWriteArrayList();

    public static void removeListener(ThemeListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static void addListener(ThemeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static boolean isNightModeActive(Context context) {
        if (DebugLog2.enabled) {
            DebugLog2.error("ThemeUtils", "ThemeUtils is NOT init!");
        }
        if (DebugLog2.enabled) {
            DebugLog2.error("ThemeUtils", "ThemeUtils is NOT init!");
        }
        if (DebugLog2.enabled) {
            DebugLog2.infoObject("ThemeUtils", "skinMode:false; isSettingNight:false; isAppNightMode:false");
        }
        return false;
    }

    public static void applyNightMode(Context context) {
        boolean isNightModeActive;
        if (context != null) {
            // The return value is discarded, so this call only produces the debug log lines.
            NightModeUtils.isNightModeActive(context);
            try {
                // A missing resource or any other failure is logged and treated as not night.
                isNightModeActive = "true".equals(context.getResources().getString(ResourceIds.is_theme_res_night));
            } catch (Exception e) {
                FingerPrintUtils.logException(e);
                isNightModeActive = false;
            }
            if (isNightModeActive) {
                Resources resources = context.getResources();
                Configuration newConf = new Configuration(resources.getConfiguration());
                // -49 is ~0x30 and clears the UI_MODE_NIGHT_MASK bits, and 16 is UI_MODE_NIGHT_NO.
                // For example, uiMode 0x21 becomes 0x01 and then 0x11.
                newConf.uiMode = (resources.getConfiguration().uiMode & -49) | 16;
                resources.updateConfiguration(newConf, null);
                int sdkVersion = Build.VERSION.SDK_INT;
                // clear the cached drawables so they are reloaded with the new uiMode
                if (sdkVersion < 28) {
                    // On API 24 to 27 the drawable cache lives on ResourcesImpl, which is reached
                    // through Resources#mResourcesImpl. From API 28 on, no flush is done.
                    if (sdkVersion >= 24) {
                        if (!RouterUtils.resourcesImplChecked) {
                            try {
                                RouterUtils.resourcesImplField = Resources.class.getDeclaredField("mResourcesImpl");
                                RouterUtils.resourcesImplField.setAccessible(true);
                            } catch (NoSuchFieldException e1) {
                                Log.e("QY_ResourcesFlusher", "Could not retrieve Resources#mResourcesImpl field", e1);
                            }
                            // The flag is set even when the lookup fails, so it is never repeated.
                            // A null field then simply skips the flush.
                            RouterUtils.resourcesImplChecked = true;
                        }
                        if (RouterUtils.resourcesImplField != null) {
                            Object resourcesImpl = null;
                            try {
                                resourcesImpl = RouterUtils.resourcesImplField.get(resources);
                            } catch (IllegalAccessException e1) {
                                Log.e("QY_ResourcesFlusher", "Could not retrieve value from Resources#mResourcesImpl", e1);
                            }
                            if (resourcesImpl != null) {
                                // resourcesChecked and themedEntriesField are shared with the
                                // older-API branches. SDK_INT is fixed for the process, so only
                                // one branch ever fills them.
                                if (!RouterUtils.resourcesChecked) {
                                    try {
                                        RouterUtils.themedEntriesField = resourcesImpl.getClass().getDeclaredField("mDrawableCache");
                                        RouterUtils.themedEntriesField.setAccessible(true);
                                    } catch (NoSuchFieldException e1) {
                                        Log.e("QY_ResourcesFlusher", "Could not retrieve ResourcesImpl#mDrawableCache field", e1);
                                    }
                                    RouterUtils.resourcesChecked = true;
                                }
                                Object drawableCache = null;
                                if (RouterUtils.themedEntriesField != null) {
                                    try {
                                        drawableCache = RouterUtils.themedEntriesField.get(resourcesImpl);
                                    } catch (IllegalAccessException e1) {
                                        Log.e("QY_ResourcesFlusher", "Could not retrieve value from ResourcesImpl#mDrawableCache", e1);
                                    }
                                }
                                if (drawableCache != null) {
                                    RouterUtils.flushDrawableCache(drawableCache);
                                }
                            }
                        }
                    } else if (sdkVersion >= 23) {
                        // On API 23, mDrawableCache sits directly on Resources and is handed to
                        // RouterUtils.flushDrawableCache.
                        if (!RouterUtils.resourcesChecked) {
                            try {
                                RouterUtils.themedEntriesField = Resources.class.getDeclaredField("mDrawableCache");
                                RouterUtils.themedEntriesField.setAccessible(true);
                            } catch (NoSuchFieldException e2) {
                                Log.e("QY_ResourcesFlusher", "Could not retrieve Resources#mDrawableCache field", e2);
                            }
                            RouterUtils.resourcesChecked = true;
                        }
                        Object drawableCache = null;
                        if (RouterUtils.themedEntriesField != null) {
                            try {
                                drawableCache = RouterUtils.themedEntriesField.get(resources);
                            } catch (IllegalAccessException e3) {
                                Log.e("QY_ResourcesFlusher", "Could not retrieve value from Resources#mDrawableCache", e3);
                            }
                        }
                        if (drawableCache != null) {
                            RouterUtils.flushDrawableCache(drawableCache);
                        }
                    } else {
                        // Below API 23 the field value is cast to a Map and cleared directly.
                        if (!RouterUtils.resourcesChecked) {
                            try {
                                RouterUtils.themedEntriesField = Resources.class.getDeclaredField("mDrawableCache");
                                RouterUtils.themedEntriesField.setAccessible(true);
                            } catch (NoSuchFieldException e22) {
                                Log.e("QY_ResourcesFlusher", "Could not retrieve Resources#mDrawableCache field", e22);
                            }
                            RouterUtils.resourcesChecked = true;
                        }
                        Map<?, ?> drawableCache2 = null;
                        if (RouterUtils.themedEntriesField != null) {
                            try {
                                drawableCache2 = (Map) RouterUtils.themedEntriesField.get(resources);
                            } catch (IllegalAccessException e4) {
                                Log.e("QY_ResourcesFlusher", "Could not retrieve value from Resources#mDrawableCache", e4);
                            }
                        }
                        if (drawableCache2 != null) {
                            drawableCache2.clear();
                        }
                    }
                }
                // 1 is AppCompatDelegate.MODE_NIGHT_NO, which matches the UI_MODE_NIGHT_NO bits
                // set above.
                AppCompatDelegate.setDefaultNightMode(1);
                DebugLog2.errorArgs("ThemeUtils", "checkNightResource ", Boolean.valueOf(false));
            }
        }
    }
}

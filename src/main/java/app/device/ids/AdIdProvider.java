/*
 * Resolves the device advertising ID through a layered lookup: the in-memory cachedAdId first,
 * then the prefs store, then the file store, and last a live query. getAdId is the entry point. On
 * the main thread it hands the live query to the shared executor and returns "" at once; on other
 * threads it calls loadAndCacheAdId directly. loadAndCacheAdId is synchronized, so concurrent
 * callers run one lookup and later callers hit cachedAdId. While useGoogleClient is true it asks
 * the Play services client through reflection, otherwise the router provider, and it writes any
 * non-empty result to both stores under iqid_v2/google_gaid.
 */
package app.device.ids;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import app.compat.RouterUtils;
import app.device.ExecutorHolder;
import app.ralravia.IqidHelper;

import java.lang.reflect.Method;

public class AdIdProvider {
    // Turned off once the Google Play services client fails, then the fallback provider is used
    public static boolean useGoogleClient = true;

    /**
     * Holds the last non-empty ID found. Empty means nothing is known yet, so every lookup path
     * checks it first.
     */
    public static String cachedAdId;

    public static String getAdId(final Context context) {
        if (!TextUtils.isEmpty(cachedAdId)) {
            return cachedAdId;
        }
        // The prefs store is read first and the file store only when prefs give an empty value, so
        // a value that survives in either store is reused.
        String readValue = IqidHelper.prefsStore.get(context, "iqid_v2", "google_gaid", "");
        if (TextUtils.isEmpty(readValue)) {
            readValue = IqidHelper.fileStore.get(context, "iqid_v2", "google_gaid", "");
        }
        if (!TextUtils.isEmpty(readValue)) {
            cachedAdId = readValue;
            return readValue;
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            // The lookup blocks, so on the main thread it runs in the background and "" is returned
            ExecutorHolder.getExecutor().submit(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AdIdProvider.loadAndCacheAdId(context);
                }
            });
            // Callers on the main thread get "" on a miss and must call again later to see the
            // value that the background task cached.
            return "";
        } else {
            return loadAndCacheAdId(context);
        }
    }

    public static String fetchGoogleAdId(Context context) {
        try {
            // Reflection lets this class run without the Play services library being present at
            // compile time; a missing class ends in the ClassNotFoundException branch.
            final Method declaredMethod = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient").getDeclaredMethod("getAdvertisingIdInfo", Context.class);
            declaredMethod.setAccessible(true);
            Object adInfo = declaredMethod.invoke(null, context);
            String str = "";
            if (adInfo != null) {
                Method declaredMethod2 = adInfo.getClass().getDeclaredMethod("getId");
                declaredMethod2.setAccessible(true);
                str = (String) declaredMethod2.invoke(adInfo);
            }
            if (!TextUtils.isEmpty(str)) {
                cachedAdId = str;
            }
            return str == null ? "" : str;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Clearing the flag makes later loadAndCacheAdId calls skip reflection and go straight
            // to fetchProviderAdId.
            useGoogleClient = false;
            return fetchProviderAdId(context);
        } catch (Throwable th) {
            th.printStackTrace();
            useGoogleClient = false;
            return fetchProviderAdId(context);
        }
    }

    public static String fetchProviderAdId(Context context) {
        String value;
        try {
            value = RouterUtils.getAdvertisingId(context).value;
            if (!TextUtils.isEmpty(value)) {
                cachedAdId = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return value == null ? "" : value;
    }

    /**
     * Returns "" without any query when com.google.android.gms is not installed, including when
     * getPackageInfo throws. Only a non-empty ID is persisted, so an empty result leaves the
     * stores untouched and the next call tries again.
     */
    public static synchronized String loadAndCacheAdId(Context context) {
        if (!TextUtils.isEmpty(cachedAdId)) {
            return cachedAdId;
        }
        PackageManager packageManager = context.getPackageManager();
        boolean gmsInstalled = false;
        try {
            if (packageManager.getPackageInfo("com.google.android.gms", 0) != null) {
                gmsInstalled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!gmsInstalled) {
            return "";
        }
        String adId;
        if (useGoogleClient) {
            adId = fetchGoogleAdId(context);
        } else {
            adId = fetchProviderAdId(context);
        }
        if (!TextUtils.isEmpty(adId)) {
            IqidHelper.prefsStore.put(context, "iqid_v2", "google_gaid", adId);
            IqidHelper.fileStore.put(context, "iqid_v2", "google_gaid", adId);
        }
        return adId;
    }
}

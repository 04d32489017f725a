/*
 * Retrieves the oaid under the class lock and shares the result through static volatile fields.
 * getOaid checks the privacy policy, then the in-memory value, then the cached OaidInfo, and
 * otherwise falls back to getOaidAsync. That method hands loadOaid to the shared executor on the
 * main thread and runs it inline on any other thread. loadOaid reads through OaidService in the
 * plugin1 process and otherwise asks the single OaidManager from getFetcher.
 */
package app.device.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import log.core.DebugLog2;
import app.device.DeviceUtils2;
import app.device.ExecutorHolder;
import privacy.api.PrivacyApi;

import org.velreren.video.util.oaid.OaidInfo;
import org.velreren.video.util.oaid.OaidService;

public class OaidManager2 {

    public static volatile OaidInfo oaidInfo;
    public static volatile OaidManager fetcher;
    public static volatile boolean loading;

    /**
     * On the main thread "" is returned at once. If the caller holds the class lock, as getOaid
     * does, the submitted task cannot enter loadOaid until that caller returns.
     */
    public static String getOaidAsync(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorHolder.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    loadOaid(context);
                }
            });
            return "";
        }
        return loadOaid(context);
    }

    public static synchronized String getOaid(Context context) {
        if (!PrivacyApi.isPolicyEnabled()) {
            if (DebugLog2.enabled) {
                DebugLog2.error("QyContext_DeviceId", "getOaid NOT licensed");
            }
            return "";
        }
        if (oaidInfo != null && !TextUtils.isEmpty(oaidInfo.oaid)) {
            return oaidInfo.oaid;
        }

        OaidInfo info = OaidManager.loadCachedOaid(context);
        if (info != null && !TextUtils.isEmpty(info.oaid)) {
            oaidInfo = info;
            // Off the main thread this runs loadOaid inline and drops its result.
            getOaidAsync(context); // recheck for new oaid
            return info.oaid;
        }

        // A cached empty oaid counts as a known miss only while the current imei equals the one
        // stored with it; otherwise a fresh load follows.
        if (info != null && !DeviceUtils2.isImeiCheckDisabled()) {
            String imei1 = OaidInfo.getImei(context);
            // an empty result is already cached for this device
            if (TextUtils.equals(imei1, info.imei)) {
                return "";
            }
        }
        String result = getOaidAsync(context);
        return result;
    }

    public static synchronized String loadOaid(Context context) {
        // loading is only ever set to true, so after the first load any call with a non-empty
        // in-memory oaid returns it without fetching again.
        if (loading && oaidInfo != null && !TextUtils.isEmpty(oaidInfo.oaid)) {
            return oaidInfo.oaid;
        }
        loading = true;
        if (TextUtils.equals(PrivacyApi.getCurrentProcessName(context), context.getPackageName() + ":plugin1")) {
            return loadOaidFromService(context, true);
        } else {
            OaidManager fetcher = getFetcher(context, false);
            try {
                if (oaidInfo == null) {
                    oaidInfo = new OaidInfo();
                }
                // The local variable shadows the static field, hence the qualified name. On an
                // exception the static keeps a possibly empty OaidInfo.
                OaidInfo oaidInfo = fetcher.getOaidInfo(context, OaidManager2.oaidInfo);
                OaidManager2.oaidInfo.copyFrom(oaidInfo);
                return OaidManager2.oaidInfo.oaid;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * requestOaid only matters on the call that creates the fetcher; later calls with true do not
     * request again.
     */
    public static synchronized OaidManager getFetcher(Context context, boolean requestOaid) {
        if (fetcher == null) {
            fetcher = new OaidManager(context);
            if (requestOaid) {
                fetcher.requestOaid();
            }
        }
        return fetcher;
    }

    public static String loadOaidFromService(Context context, boolean stopService) {
        OaidManager fetcher = getFetcher(context, true);
        if (fetcher.mOemRequested) {
            OaidInfo oaidInfo = fetcher.mOaidInfo;
            if (OaidManager2.oaidInfo == null) {
                OaidManager2.oaidInfo = new OaidInfo();
            }
            OaidManager2.oaidInfo.copyFrom(oaidInfo);
            return OaidManager2.oaidInfo.oaid;
        } else {
            // When mOemRequested is false, the service may be stopped through an explicit intent
            // scoped to this package.
            if (stopService) {
                Intent service = new Intent(context, OaidService.class);
                service.setPackage(context.getPackageName());
                context.stopService(service);
            }

            return "";
        }
    }
}

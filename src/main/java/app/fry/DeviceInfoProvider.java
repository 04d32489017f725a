/*
 * Supplies device and app identifiers to DeviceIdProvider callers, using DeviceUtils, QyContext,
 * PropertiesLoader and the delegate's Application. Each interface method forwards to one of the
 * plain getters, and those getters null-check what their lookup returns. getParams builds the
 * extra parameter map from a fixed platform id, the installed version name and the qyid.
 */
package app.fry;

import android.annotation.SuppressLint;
import android.content.Context;

import app.config2.PropertiesLoader;

import device.id.DeviceUtils;
import app.net3.DeviceIdProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.velreren.context.QyContext;

public final class DeviceInfoProvider implements DeviceIdProvider {
    public final JDAppDelegate application;

    @SuppressLint("RestrictedApi")
    public String getAndroidId(Context context) {
        String androidId = DeviceUtils.getAndroidId(context);
        // checkNotNullExpressionValue throws a NullPointerException naming the expression when the
        // lookup returns null, so callers never receive a null id from these getters.
        Intrinsics.checkNotNullExpressionValue(androidId, "getAndroidId(context)");
        return androidId;
    }

    public String getQiyiId(Context context) {
        String qiyiId = QyContext.getQiyiId(context);
        Intrinsics.checkNotNullExpressionValue(qiyiId, "getQiyiId(context)");
        return qiyiId;
    }

    public String getQiyiIdV2(Context context) {
        String qiyiIdV2 = QyContext.getQiyiIdV2(context);
        Intrinsics.checkNotNullExpressionValue(qiyiIdV2, "getQiyiIdV2(context)");
        return qiyiIdV2;
    }

    public Map<String, String> getParams(Context context) {
        try {
            // LinkedHashMap keeps insertion order, so the parameters come out as platform_id,
            // app_v, qyid.
            Map<String, String> map = new LinkedHashMap<>();
            map.put("platform_id", "2_22_106");
            // getPackageInfo throws the checked NameNotFoundException, which is why the body sits
            // in a try; versionName itself may be null, which the next check turns into an
            // exception.
            String versionName = this.application.application.getPackageManager().getPackageInfo(this.application.application.getPackageName(), 0).versionName;
            Intrinsics.checkNotNullExpressionValue(versionName, "application.packageManag\u2026ckageName, 0).versionName");
            map.put("app_v", versionName);
            String qiyiId = QyContext.getQiyiId(context);
            Intrinsics.checkNotNullExpressionValue(qiyiId, "getQiyiId(context)");
            map.put("qyid", qiyiId);
            return map;
        } catch (Throwable t) {
            // sneakyThrow never returns. The throw in front of it only ends the method for Java's
            // flow rules, and the caught exception reaches the caller unwrapped.
            throw sneakyThrow(t);
        }
    }

    public String getExportKey() {
        String exportKey = PropertiesLoader.getExportKey(this.application.application);
        Intrinsics.checkNotNullExpressionValue(exportKey, "getExportKey(application)");
        return exportKey;
    }

    // DeviceIdProvider, as IqidFetcher asks it: the app key names the client, the android id is the
    // open udid, qyid v2 the device id, and the iqid request's extra parameters are getParams.

    @Override
    public String getName() {
        return getExportKey();
    }

    @Override
    public String getUdid(Context context) {
        return getAndroidId(context);
    }

    @Override
    public String getOaid(Context context) {
        // Unlike the other getters, the oaid is returned exactly as QyContext gives it, with no
        // null check.
        return QyContext.getOaid(context);
    }

    @Override
    public String getDeviceId(Context context) {
        return getQiyiIdV2(context);
    }

    @Override
    public Map<String, String> getDeviceInfo(Context context) {
        return getParams(context);
    }

    public DeviceInfoProvider(JDAppDelegate application) {
        this.application = application;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Turns router requests into Android Intents in two stages. transformQYIntent takes a QYIntent
 * whose url is a registry JSON (biz_id plus biz_params.biz_sub_id), or a register URL carrying
 * that JSON in its pluginParams query parameter. resolveRegistryIntent then looks the registry id
 * up in the cloud, local, extend-biz and component tables, in that order, and returns a
 * scheme-based QYIntent. queryIntent maps a scheme QYIntent to a concrete Intent by trying cloud
 * and component scheme configs, then the routeTargets patterns with typed path placeholders, then
 * system activities. The tables are shared through the singleton, and updateDynamicConfigs
 * replaces the cloud tables as a whole.
 */
package f0.e.f.h.route;

import static org.velreren.video.router.router.ActivityRouter.DEFAULT_REGISTER;
import static org.velreren.video.router.router.ActivityRouter.DEFAULT_SCHEME;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.compat.RouterUtils;

import f0.e.f.h.extend.ExtendBizRouter;
import lib.video.router.core.util.RouteLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import androidx.collection.LruCache;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.dynamic.DynamicConfig;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.router.ActivityRouter;
import org.velreren.video.router.view.TransitionActivity;

public class RouteCenter {

    private static final String TAG = "ActivityRouter_RouteCenter";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile RouteCenter sInstance;

    /**
     * Register-URL prefix that transformQYIntent checks with startsWith before reading the
     * registry JSON from pluginParams; being a mutable static, it applies to every caller.
     */
    public static String registerUrl = DEFAULT_SCHEME + "://mobile/register_business/qyclient";

    /**
     * Maps a registry id of the form biz_id_biz_sub_id to a jump URI. getLocalIntent prefixes
     * values that have no scheme with DEFAULT_REGISTER.
     */
    public Map<String, String> localRoutes = new ConcurrentHashMap<>();
    /**
     * Maps a route pattern (scheme, host and path segments, where a segment starting with ':' is a
     * placeholder) to the Activity class name that queryIntent targets.
     */
    public Map<String, String> routeTargets = new ConcurrentHashMap<>();

    /**
     * Cloud tables keyed by scheme and by registry id; both are cleared and refilled by
     * updateDynamicConfigs.
     */
    public Map<String, DynamicConfig> cloudSchemeConfigs = new ConcurrentHashMap<>(1);
    public Map<String, DynamicConfig> cloudRegistryConfigs = new ConcurrentHashMap<>(1);
    /**
     * Caches up to 20 classes loaded by name, so queryIntentFromCloud does not repeat
     * Class.forName for the same activity.
     */
    public LruCache<String, Class<?>> activityClassCache = new LruCache<>(20);


    /**
     * Same shape as the cloud tables, but read only by the component lookups, which run only while
     * componentEnabled is true.
     */
    public Map<String, DynamicConfig> componentSchemeConfigs = new ConcurrentHashMap<>(1);
    public Map<String, DynamicConfig> componentRegistryConfigs = new ConcurrentHashMap<>(1);
    public boolean componentEnabled = false;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each creating one.
     */
    public static RouteCenter getInstance() {
        if (sInstance == null) {
            synchronized (RouteCenter.class) {
                if (sInstance == null) {
                    sInstance = new RouteCenter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the intent unchanged unless its url is a registry JSON or a register URL with a
     * non-empty pluginParams; in those two cases it returns the resolved intent merged with the
     * caller's one, or null when nothing resolved. An empty url also gives null.
     */
    public QYIntent transformQYIntent(Context context, QYIntent intent) {
        String url = intent.getUrl();
        if (TextUtils.isEmpty(url)) {
            RouteLogger.logError(TAG, "transformQYIntent # Invalid empty QYIntent url !");
            return null;
        }

        // Urls already under DEFAULT_REGISTER have been resolved and pass straight through.
        if (url.startsWith(DEFAULT_REGISTER)) {
            return intent;
        } else {

            boolean bizTransform;
            // Ordinary scheme urls are not JSON, so the JSONException here is the normal way of
            // sending them to the non-registry branch.
            try {
                bizTransform = isRegistryJson(new JSONObject(url));
            } catch (JSONException e) {
                RouteLogger.logError(TAG, "isRegistryJson error=" + e);
                bizTransform = false;
            }
            if (bizTransform) {

                QYIntent qyIntent = resolveRegistryIntent(context, url);
                // The caller's intent is merged into the resolved one; a failed resolution yields
                // null instead of the original intent.
                QYIntent result = qyIntent != null ? qyIntent.merge(intent) : null;
                return result;

            } else {
                if (url.startsWith(RouteCenter.registerUrl)) {

                    // registry json carried in the "pluginParams" query parameter
                    String pluginParams = null;
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty("pluginParams")) {
                        try {
                            Uri uri = Uri.parse(url);
                            // Any failure while parsing or decoding leaves pluginParams null, and
                            // the url is then returned as it came in.
                            pluginParams = RouterUtils.urlDecode(uri.getQueryParameter("pluginParams"));
                        } catch (Exception e) {
                            RouteLogger.logError("QYRouter", "UrlUtils#getQueryParameter error=" + e);
                            pluginParams = null;
                        }
                    }

                    if (!TextUtils.isEmpty(pluginParams)) {
                        QYIntent qyIntent = resolveRegistryIntent(context, pluginParams);
                        QYIntent result = qyIntent != null ? qyIntent.merge(intent) : null;
                        return result;
                    } else {
                        return intent;
                    }
                } else {
                    return intent;
                }
            }
        }
    }

    /**
     * The first ExtendBizRouter whose matches accepts the parsed bean wins. Its intent points at
     * DEFAULT_REGISTER + "extend_biz/" + the biz_plugin name and has type 1, which makes
     * queryIntent return null for it.
     */
    public final QYIntent getExtendIntent(String registryBizName, String registryJson) {
        RegistryBean regBean = RouterUtils.parseRegistryBean(registryJson);
        List<ExtendBizRouter> extendBizRouteList = ActivityRouter.getInstance().getExtendBizRouters();
        for (ExtendBizRouter extendBizRouter : extendBizRouteList) {
            if (extendBizRouter.matches(regBean)) {
                String jumpUri = (DEFAULT_REGISTER + "extend_biz/") + registryBizName;
                QYIntent qyIntent = new QYIntent(jumpUri);
                qyIntent.setType(1);
                qyIntent.withParams("reg_key", registryJson);
                RouteLogger.logDebug(TAG, "getQYIntentFromExtend, find extend biz scheme=" + jumpUri);
                return qyIntent;
            }
        }
        return null;
    }

    /**
     * For a stored value "player/detail", jumpUri becomes DEFAULT_REGISTER + "player/detail"; a
     * value that already has that prefix or contains "://" is used as it is. Returns null only
     * when the registry id is not a key.
     */
    public final QYIntent getLocalIntent(String registryId, String registryJson) {
        if (localRoutes.containsKey(registryId)) {
            String jumpUri = localRoutes.get(registryId);
            if (jumpUri != null && !jumpUri.startsWith(DEFAULT_REGISTER) && !jumpUri.contains("://")) {
                jumpUri = DEFAULT_REGISTER + localRoutes.get(registryId);
            }
            QYIntent qyIntent = new QYIntent(jumpUri);
            qyIntent.withParams("reg_key", registryJson);
            RouteLogger.logDebug(TAG, "getQYIntentFromLocal, find local scheme = " + jumpUri);

            RegistryBean registryBean = RouterUtils.parseRegistryBean(registryJson);
            if (registryBean != null) {
                // startForResult is enabled only by the exact string "1"; any other value sets it
                // to false.
                if (registryBean.booleanExtras.containsKey("startForResult")) {

                    String forResult = registryBean.booleanExtras.get("startForResult");
                    qyIntent.setStartForResult(TextUtils.equals(forResult, "1"));
                }
                if (registryBean.booleanExtras.containsKey("requestCode")) {

                    String sRequestCode = registryBean.booleanExtras.get("requestCode");
                    int iRequestCode;
                    // An empty or non-numeric requestCode becomes 0, so a bad value never stops
                    // the intent from being returned.
                    if (TextUtils.isEmpty(sRequestCode)) {
                        iRequestCode = 0;
                    } else {
                        try {
                            iRequestCode = Integer.parseInt(sRequestCode);
                        } catch (Exception e) {
                            RouteLogger.logError("QYRouter", "error=" + e);
                            iRequestCode = 0;
                        }
                    }
                    qyIntent.setRequestCode(iRequestCode);
                }
            }
            return qyIntent;
        }
        return null;
    }

    /**
     * When dynamic routing is disabled this returns without touching the old tables. Otherwise
     * both cloud tables are cleared first, so entries missing from the new list do not survive.
     * Being synchronized keeps two updates from interleaving.
     */
    public synchronized void updateDynamicConfigs(List<DynamicConfig> dynamicConfigs) {
        if (!ActivityRouter.getInstance().isDynamicRouterEnable()) {
            return;
        }

        cloudSchemeConfigs.clear();
        cloudRegistryConfigs.clear();

        // update cloud router
        parseDynamicConfigs(dynamicConfigs, cloudSchemeConfigs, cloudRegistryConfigs);
    }

    /**
     * A null list is a no-op and null entries are skipped. A registry entry is stored only when
     * both ids are non-empty; biz_id "100" with biz_sub_id "3" is stored under "100_3". A later
     * config overwrites an earlier one on the same key.
     */
    public static void parseDynamicConfigs(
            List<DynamicConfig> configs,
            Map<String, DynamicConfig> schemeConfigs,
            Map<String, DynamicConfig> registryConfigs
    ) {
        if (configs == null) {
            return;
        }
        for (DynamicConfig config : configs) {
            if (config == null) {
                continue;
            }
            // scheme
            if (!TextUtils.isEmpty(config.scheme)) {
                schemeConfigs.put(config.scheme, config);
                RouteLogger.logDebug(TAG, "init, scheme=" + config.scheme);
            }
            // registry
            List<DynamicConfig.Registry> registryList = config.registry;
            if (registryList == null) {
                continue;
            }
            for (DynamicConfig.Registry registry : registryList) {
                if (TextUtils.isEmpty(registry.biz_id) || TextUtils.isEmpty(registry.biz_sub_id)) {
                    continue;
                }
                String registryId = registry.biz_id + '_' + registry.biz_sub_id;
                registryConfigs.put(registryId, config);
                RouteLogger.logDebug(TAG, "init, registry=" + registryId);
            }
        }
    }

    /**
     * Builds an intent for the matched config's scheme and carries the registry JSON under
     * reg_key, so that queryIntentFromComponent can re-parse it later.
     */
    public QYIntent getComponentIntent(String registryId, String registryJson) {
        if (!componentRegistryConfigs.containsKey(registryId)) {
            return null;
        }
        DynamicConfig config = componentRegistryConfigs.get(registryId);
        if (config == null) {
            return null;
        }
        QYIntent qyIntent = new QYIntent(config.scheme);
        qyIntent.withParams("reg_key", registryJson);
        RouteLogger.logDebug(TAG, "getQYIntentFromComponent, find component scheme=" + config.scheme);
        return qyIntent;
    }

    /**
     * Tries, in order, cloud (only with dynamic routing), local, extend-biz and component (only
     * when enabled), and returns the first non-null intent. When all of them miss and dynamic
     * routing is on, it starts TransitionActivity with the registry id and JSON and still returns
     * null. Malformed or non-registry JSON also returns null.
     */
    public final QYIntent resolveRegistryIntent(Context context, String registryJson) {
        try {
            JSONObject registryJSONObject = new JSONObject(registryJson);
            if (isRegistryJson(registryJSONObject)) {
                //解析JSON中的registry_id
                String bizPlugin = registryJSONObject.optString("biz_plugin");
                String biz_id = registryJSONObject.optString("biz_id");
                // isRegistryJson has already confirmed that biz_params is an object, so
                // optJSONObject cannot return null here.
                String biz_sub_id = registryJSONObject.optJSONObject("biz_params").optString("biz_sub_id");
                String registryId = biz_id + '_' + biz_sub_id;
                RouteLogger.logDebug(TAG, "getQYIntent, registry=" + registryId);

                QYIntent qyIntent;
                if (ActivityRouter.getInstance().isDynamicRouterEnable()) {
                    qyIntent = getCloudIntent(registryId, registryJson);
                    if (qyIntent != null) {
                        return qyIntent;
                    }
                }

                qyIntent = getLocalIntent(registryId, registryJson);
                if (qyIntent != null) {
                    return qyIntent;
                }

                qyIntent = getExtendIntent(bizPlugin, registryJson);
                if (qyIntent != null) {
                    return qyIntent;
                }


                if (componentEnabled) {
                    qyIntent = getComponentIntent(registryId, registryJson);
                    if (qyIntent != null) {
                        return qyIntent;
                    }
                }


                if (ActivityRouter.getInstance().isDynamicRouterEnable()) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity,
                    // and Android refuses startActivity from other contexts without it.
                    Intent jumpIntent = new Intent(context, TransitionActivity.class);
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    jumpIntent.putExtra("PARAM_REGISTRY_ID", registryId);
                    jumpIntent.putExtra("PARAM_REGISTRY_JSON", registryJson);
                    context.startActivity(jumpIntent);
                }
            }
        } catch (JSONException e) {
            RouteLogger.logError(TAG, "getQYIntent, error=" + e);
        }
        return null;
    }

    /**
     * A null intent and type 1 (extend-biz) intents give null. Otherwise the lookups run in order:
     * cloud scheme config, component scheme config, the routeTargets pattern match, and finally
     * system resolution by action, then by data within this package, then by data in any package.
     */
    public Intent queryIntent(Context context, QYIntent qyIntent) {
        if (qyIntent == null || 1 == qyIntent.getType()) {
            return null;
        }

        if (ActivityRouter.getInstance().isDynamicRouterEnable()) {
            Intent cloudIntent = queryIntentFromCloud(context, qyIntent);
            if (cloudIntent != null) {
                return cloudIntent;
            }
        }

        if (componentEnabled) {
            Intent componentIntent = queryIntentFromComponent(context, qyIntent);
            if (componentIntent != null) {
                return componentIntent;
            }
        }

        String routePath = qyIntent.getUrl();
        List<String> fragments = qyIntent.getPath();
        String targetRoute = null;

        // A pattern matches when its scheme, host and segment count are equal and each segment is
        // either equal or a ':' placeholder. For example, "video/:i{id}" matches "video/42".
        // Iteration order over the concurrent map is unspecified, so when patterns overlap the
        // chosen one is not fixed.
        for (String r : routeTargets.keySet()) {
            List<String> pathSegments = RouterUtils.getPathSegments2(r);
            if (TextUtils.equals(RouterUtils.getScheme2(r), qyIntent.getScheme()) &&
                    TextUtils.equals(RouterUtils.getHost2(r), qyIntent.getHost()) &&
                    fragments.size() == pathSegments.size()) {
                boolean match = true;
                for (int i = 0; i < pathSegments.size(); i++) {
                    if (!pathSegments.get(i).startsWith(":") && !TextUtils.equals(pathSegments.get(i), fragments.get(i))) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    targetRoute = r;
                    RouteLogger.logDebug(TAG, "findMatchedRoute success=" + targetRoute);
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(targetRoute)) {
            RouteLogger.logError(TAG, routePath + " findMatchedRoute failed !");
            // The whole url is tried as an Intent action; it is returned only if some activity
            // resolves it.
            Intent systemIntent = new Intent(qyIntent.getUrl());
            if (systemIntent.resolveActivity(context.getPackageManager()) != null) {
                RouteLogger.logDebug(TAG, "queryIntent found system intent for action ! " + qyIntent.getUrl());
                return systemIntent;
            }
            systemIntent = querySystemIntentForData(context, qyIntent, context.getPackageName());
            if (systemIntent != null) {
                return systemIntent;
            }
            systemIntent = querySystemIntentForData(context, qyIntent, null);
            if (systemIntent != null) {
                return systemIntent;
            }
            return null;
        }

        Object targetClass = routeTargets.get(targetRoute);
        Intent intent;
        if (targetClass instanceof String) {
            intent = new Intent();
            intent.setClassName(context, (String) targetClass);
        } else {
            intent = new Intent(context, (Class<?>) targetClass);
        }
        String requestPath = qyIntent.getUrl();
        List<String> routeFragments = RouterUtils.getPathSegments2(targetRoute);
        List<String> requestFragments = RouterUtils.getPathSegments2(requestPath);
        for (int i = 0; i < routeFragments.size(); i++) {
            String segmentRoute = routeFragments.get(i);
            String typeAndKey;
            // placeholder segments look like ":<type>...{key}"
            if (segmentRoute.startsWith(":")) {
                // The key is the text between the first '{' and the first '}', and the type is the
                // character right after ':'. For ":i{id}" with the request segment "42", the extra
                // "id" is set to the int 42; a value that will not parse falls back to 0.
                typeAndKey = segmentRoute.substring(segmentRoute.indexOf('{') + 1, segmentRoute.indexOf('}'));
                char type = segmentRoute.charAt(1);
                String sO = requestFragments.get(i);
                switch (type) {
                    case 's':
                        intent.putExtra(typeAndKey, sO);
                        break;
                    case 'i':
                        intent.putExtra(typeAndKey, RouterUtils.toIntOrDefault(sO, 0));
                        break;
                    case 'l':
                        intent.putExtra(typeAndKey, RouterUtils.toLongOrDefault(sO, 0L));
                        break;
                    case 'f':
                        intent.putExtra(typeAndKey, RouterUtils.toFloatOrDefault(sO, 0.0f));
                        break;
                    case 'd':
                        intent.putExtra(typeAndKey, RouterUtils.toDoubleOrDefault(sO, 0.0));
                        break;
                    case 'c':
                        // A char placeholder takes the first character of the segment, or a space
                        // when the segment is empty.
                        intent.putExtra(typeAndKey, !TextUtils.isEmpty(sO) ? sO.charAt(0) : ' ');
                        break;
                    default:
                        intent.putExtra(typeAndKey, sO);
                }
            }
        }

        // Query parameters are added as string extras first. The QYIntent's own extras are put
        // afterwards and replace any extra with the same name.
        Map<String, String> p = RouterUtils.getUrlParameters(qyIntent.getUrl());
        for (Map.Entry<String, String> entry : p.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        intent.putExtras(qyIntent.getExtras());
        intent.setData(qyIntent.getData());
        return intent;
    }

    /**
     * Builds an Intent with only data set to the url and returns it only when PackageManager
     * resolves an activity for it. Any non-empty packageName limits the match to this app's own
     * package, whatever value is passed.
     */
    public final Intent querySystemIntentForData(Context context, QYIntent qyIntent, String packageName) {
        Intent intent;
        intent = new Intent();
        intent.setData(Uri.parse(qyIntent.getUrl()));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(context.getPackageName());
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            RouteLogger.logDebug(TAG, "queryIntent found system intent for data ! " + qyIntent.getUrl());
            return intent;
        }
        return null;
    }

    /**
     * Looks the config up by the full url and sets the class by name without loading it. Any
     * exception, including one from applyDynamicParams, is reported and gives null.
     */
    private Intent queryIntentFromComponent(Context context, QYIntent qyIntent) {
        Intent intent = null;
        DynamicConfig config = componentSchemeConfigs.get(qyIntent.getUrl());
        // The reg_key extra holds the registry JSON set by getComponentIntent or getCloudIntent;
        // applyDynamicParams reads it together with the config.
        RegistryBean genericRouterModel = RouterUtils.parseRegistryBean(qyIntent.getExtras().getString("reg_key"));
        if (config == null) {
            RouteLogger.logError(TAG, "queryIntentFromComponent, dynamic config not found !" + qyIntent.getUrl());
        } else {
            try {
                intent = new Intent();
                intent.setClassName(context, config.activity);
                RouterUtils.applyDynamicParams(genericRouterModel, config, intent);
                RouteLogger.logDebug(TAG, "queryIntentFromComponent, find Activity=" + config.activity + ", Intent=" + intent.getExtras());
            } catch (Exception e) {
                RouteLogger.logError(TAG, "queryIntentFromComponent, error=" + e);
                RouterUtils.reportException(e, "queryIntentFromComponent failed");
                intent = null;
            }
        }
        return intent;
    }

    /**
     * Like queryIntentFromComponent, but the activity class is loaded through Class.forName and
     * cached in activityClassCache. A missing class is caught, reported and turned into null.
     */
    private Intent queryIntentFromCloud(Context context, QYIntent qyIntent) {
        Intent intent = null;
        DynamicConfig config = cloudSchemeConfigs.get(qyIntent.getUrl());
        RegistryBean genericRouterModel = RouterUtils.parseRegistryBean(qyIntent.getExtras().getString("reg_key"));
        if (config == null) {
            RouteLogger.logError(TAG, "queryIntentFromCloud, dynamic config not found !" + qyIntent.getUrl());
        } else {
            try {
                Class<?> cls = activityClassCache.get(config.activity);
                if (cls == null) {
                    cls = Class.forName(config.activity);
                    activityClassCache.put(config.activity, cls);
                }
                intent = new Intent(context, cls);
                RouterUtils.applyDynamicParams(genericRouterModel, config, intent);
                RouteLogger.logDebug(TAG, "queryIntentFromCloud, find Activity=" + config.activity + ", Intent=" + intent.getExtras());
            } catch (Exception e) {
                RouteLogger.logError(TAG, "queryIntentFromCloud, error=" + e);
                RouterUtils.reportException(e, "queryIntentFromCloud failed");
                intent = null;
            }
        }
        return intent;
    }

    /**
     * Returns true only when biz_id is non-empty and biz_params is an object with a non-empty
     * biz_sub_id. optString returns "" for missing keys, so {"biz_id":"100"} gives false.
     */
    public final boolean isRegistryJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            String bizPlugin = jsonObject.optString("biz_id");
            JSONObject bizParams = jsonObject.optJSONObject("biz_params");
            if (bizParams != null) {
                String bizSubId = bizParams.optString("biz_sub_id");
                if (!TextUtils.isEmpty(bizPlugin) && !TextUtils.isEmpty(bizSubId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the registry id is absent from the cloud registry table; otherwise returns
     * an intent for the config's scheme carrying the registry JSON under reg_key.
     */
    public QYIntent getCloudIntent(String registryId, String registryJson) {
        if (!cloudRegistryConfigs.containsKey(registryId)) {
            return null;
        }
        DynamicConfig config = cloudRegistryConfigs.get(registryId);
        if (config == null) {
            return null;
        }
        QYIntent qyIntent = new QYIntent(config.scheme);
        qyIntent.withParams("reg_key", registryJson);
        RouteLogger.logDebug(TAG, "getQYIntentFromCloud, find cloud scheme=" + config.scheme);
        return qyIntent;
    }

}

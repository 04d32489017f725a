/*
 * Routes URL-style navigation requests through one process-wide instance, either to Android
 * activities or to registered extension handlers. A start or startForResult call first makes sure
 * the router and its table are loaded. It then runs the registered interceptors under the instance
 * lock and lets RouteCenter rewrite the QYIntent. A normal route is resolved to an Intent and
 * launched, while type 1 hands a parsed RegistryBean to the first matching ExtendBizRouter.
 * Callbacks receive notFound, error, or beforeOpen followed by afterOpen, and init should run
 * first so the application context used for lookups, callbacks and context-free launches is set.
 */
package org.velreren.video.router.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import f0.e.f.h.extend.ExtendBizRouter;
import lib.core.nav.router.logging.FormatLogger;
import lib.video.router.core.util.RouteLogger;
import f0.e.f.h.route.RouteCenter;
import f0.e.f.h.route.RouterInitGuard;
import f0.e.f.h.route.RouterTableLoader;
import f0.e.f.h.base.BaseRouter;
import app.compat.RouterUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.velreren.video.router.callback.IRouteCallBack;
import org.velreren.video.router.dynamic.DynamicConfig;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.registry.RegistryBean;

@Keep
public class ActivityRouter {
    public static final String TAG = "ActivityRouter";
    /**
     * Extras key under which a type-1 route carries its registry JSON; handleExtendBizRoute reads
     * it as a string and parses it into a RegistryBean.
     */
    public static final String REG_KEY = "reg_key";

    /**
     * Walked in insertion order on every start; the copy-on-write list gives iteration a stable
     * snapshot even if another thread adds an interceptor meanwhile.
     */
    public List<IRouteInterceptor> mRouteInterceptors = new CopyOnWriteArrayList<>();
    /**
     * Searched in order by handleExtendBizRoute and the first handler whose matches accepts the
     * bean wins, so registration order decides when several could match.
     */
    public List<ExtendBizRouter> mBizHandlerList = new CopyOnWriteArrayList<>();

    /**
     * Guards only the context assignment: once true, later init calls leave mBaseContext
     * unchanged, though the two-argument init still applies a new scheme.
     */
    public boolean isInit = false;

    /**
     * Application context from the first successful init; used for route lookup, for callbacks in
     * the normal launch path, and to launch when no Activity is given. It stays null until init
     * runs.
     */
    public Context mBaseContext;
    public static String DEFAULT_SCHEME = "iqiyi";
    /**
     * Computed once at class load from the default scheme; only setDefaultRegister rebuilds it, so
     * assigning DEFAULT_SCHEME alone leaves it unchanged.
     */
    public static String DEFAULT_REGISTER = DEFAULT_SCHEME + "://router/";
    public BaseRouter mDynamicRouter;

    public ActivityRouter() {
    }

    /**
     * 根据scheme设置默认的注册路由前缀
     */
    public static void setDefaultRegister(String defaultRegister) {
        DEFAULT_REGISTER = defaultRegister + "://router/";
    }

    public static ActivityRouter getInstance() {
        // The holder class is initialised on the first call, so the instance is created lazily and
        // exactly once by JVM class initialisation.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // A null context returns before anything is set, leaving isInit false.
        if (context == null) {
            return;
        }
        if (!isInit) {
            // Keeps the application context rather than the caller, so the router holds no
            // Activity reference.
            mBaseContext = context.getApplicationContext();
            isInit = true;
        }
    }

    /**
     * 初始化并设置scheme
     * 注意：传的scheme不能带://
     */
    public void init(Context context, String scheme) {
        if (context == null) {
            return;
        }

        if (scheme != null && !scheme.isEmpty()) {
            DEFAULT_SCHEME = scheme;
            RouteCenter.registerUrl = DEFAULT_SCHEME + "://mobile/register_business/qyclient";
            setDefaultRegister(scheme);
        }

        if (!isInit) {
            mBaseContext = context.getApplicationContext();
            isInit = true;
        }
    }

    /**
     * Android客户端启动页面json
     *
     * @param context the base context
     * @param jsonUrl 页面url
     */
    public void start(Context context, String jsonUrl) {
        start(context, jsonUrl, null, null);
    }

    /**
     * a simple call like:
     * <code>
     * ActivityRouter.getInstance().start(context, jsonUrl);
     * </code>
     *
     * @param context  the base context or the from activity
     * @param jsonUrl  页面url
     * @param callback callback when open success or failed
     */
    public void start(Context context, String jsonUrl, IRouteCallBack callback) {
        start(context, jsonUrl, callback, null);
    }

    public void start(Context context, String jsonUrl, Bundle bundle) {
        start(context, jsonUrl, null, bundle);
    }

    /**
     * String entry point: readies the router and table, lets RouteCenter turn the URL into a
     * QYIntent, and reports notFound with the raw URL when that yields null.
     */
    public void start(Context context, String jsonUrl, IRouteCallBack callback, Bundle bundle) {
        RouteCenter routeCenter = RouteCenter.getInstance();
        RouterInitGuard.ensureInitialized();
        RouterTableLoader.loadRouterTable();
        final QYIntent qyIntent = routeCenter.transformQYIntent(context, new QYIntent(jsonUrl));
        if (null == qyIntent) {
            if (null != callback) {
                callback.notFound(context, jsonUrl);
            }
            return;
        }
        Bundle activityOption = null;
        if (null != bundle) {
            // The whole bundle is merged into the intent extras, while only its nested
            // "ACTIVITY_OPTIONS" bundle becomes the launch options.
            qyIntent.addExtras(bundle);
            activityOption = bundle.getBundle("ACTIVITY_OPTIONS");
        }

        // A for-result route needs an Activity to receive the result; with any other context the
        // request is only logged and the callback is not told. The options bundle is not passed on
        // in this branch.
        if (qyIntent.isStartForResult()) {
            if (context instanceof Activity) {
                startForResult((Activity) context, qyIntent, callback);
            } else {
                RouteLogger.logError(TAG, "startForResult failed, param 'context' is not instance of Activity");
            }
        } else {
            // Hands the already transformed intent to the QYIntent overload, which runs the
            // interceptors and its own transformQYIntent step before launching.
            start(context, qyIntent, callback, activityOption);
        }
    }


    /**
     * Android客户端启动页面
     *
     * @param context the base context
     */
    public void start(Context context, QYIntent qyIntent) {
        start(context, qyIntent, null, null);
    }

    /**
     * a simple call like:
     * <code>
     * ActivityRouter.getInstance().start(context, qyIntent);
     * </code>
     *
     * @param context  the base context or the from activity
     * @param callback callback when open success or failed
     */
    public void start(Context context, QYIntent qyIntent, IRouteCallBack callback) {
        start(context, qyIntent, callback, null);
    }

    /**
     * a simple call like:
     * <code>
     * ActivityRouter.getInstance().start(context, qyIntent);
     * </code>
     */
    public void start(Context context, QYIntent qyIntent, IRouteCallBack callback, Bundle bundle) {
        // Both run before the null check, so even a call rejected for a null intent triggers
        // initialisation and table loading.
        RouterInitGuard.ensureInitialized();
        RouterTableLoader.loadRouterTable();

        if (qyIntent == null) {
            RouteLogger.logError(TAG, "start failed, param qyIntent is null !");
            if (callback != null) {
                callback.error(mBaseContext, "", new NullPointerException("Invalid parameter qyIntent"));
            }
            return;
        }

        Activity fromActivity = null;

        // The lock serialises interceptor runs between concurrent starts; the first interceptor
        // returning true ends the call silently with no callback, and null entries are skipped.
        synchronized (this) {
            if (mRouteInterceptors.size() > 0) {
                for (IRouteInterceptor interceptor : mRouteInterceptors) {
                    if (interceptor != null && interceptor.interceptor(context, qyIntent)) {
                        RouteLogger.logDebug(TAG, "start failed, intercepted by interceptors !");
                        return;
                    }
                }
            }
        }

        try {
            if (context instanceof Activity) {
                fromActivity = (Activity) context;
            }

            // The transformed intent replaces the local variable, so the catch below reports the
            // rewritten URL if enterActivity throws.
            qyIntent = RouteCenter.getInstance().transformQYIntent(context, qyIntent);
            enterActivity(fromActivity, qyIntent, callback, bundle);
        } catch (Exception e) {
            RouteLogger.logError(TAG, "start failed, exception = " + e);
            if (null != callback) {
                callback.error(mBaseContext, null == qyIntent ? "" : qyIntent.getUrl(), e);
            }
        }
    }

    /**
     * Type 1 goes to the extension handlers; other types are looked up in RouteCenter and started,
     * with beforeOpen sent only once an Intent exists and afterOpen only after startActivity
     * returns.
     */
    private void enterActivity(Activity fromActivity, QYIntent qyIntent, IRouteCallBack callback, Bundle bundle) {
        if (qyIntent == null) {
            RouteLogger.logError(TAG, "startActivity failed, QYIntent is null ! ");
            return;
        }

        // 类型1为扩展业务路由
        if (qyIntent.getType() == 1) {
            handleExtendBizRoute(fromActivity, qyIntent, callback);
            return;
        }

        Intent intent = RouteCenter.getInstance().queryIntent(mBaseContext, qyIntent);
        if (intent == null) {
            RouteLogger.logError(TAG, "startActivity failed, QYIntent not found ! ");
            if (null != callback) {
                callback.notFound(mBaseContext, qyIntent.getUrl());
            }
            return;
        }
        if (null != callback) {
            callback.beforeOpen(mBaseContext, qyIntent.getUrl());
        }

        if (fromActivity == null) {
            RouteLogger.logDebug(TAG, "startActivity, fromActivity is null !");
            // Without an Activity the launch uses the application context, which Android allows
            // only with FLAG_ACTIVITY_NEW_TASK; setFlags replaces the Intent's existing flags with
            // the route's flags plus these two.
            intent.setFlags(qyIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(mBaseContext, intent, bundle);
        } else {
            RouteLogger.logDebug(TAG, "startActivity, fromActivity is not null !");
            // From an Activity the route's flags are used unchanged, so the new screen joins the
            // caller's task unless those flags say otherwise.
            intent.setFlags(qyIntent.getFlags());
            startActivity(fromActivity, intent, bundle);
        }
        RouteLogger.logDebug(TAG, "startActivity success ! " + qyIntent.getUrl());
        if (null != callback) {
            callback.afterOpen(mBaseContext, qyIntent.getUrl());
        }
    }

    /**
     * The bundle is passed as the launch options; null means default options.
     */
    private void startActivity(Context fromActivity, Intent intent, Bundle bundle) {
        fromActivity.startActivity(intent, bundle);
    }

    /**
     * 处理扩展路由query
     *
     * @param activity activity
     * @param qyIntent {@link QYIntent}
     * @param callback {@link IRouteCallBack}
     */
    private void handleExtendBizRoute(Activity activity, QYIntent qyIntent, IRouteCallBack callback) {
        // Callbacks and the handler receive the Activity when there is one, otherwise the
        // application context.
        Context context = activity != null ? activity : mBaseContext;
        RegistryBean registryBean;
        String regRegistryJson = qyIntent.getExtras().getString(REG_KEY);
        registryBean = RouterUtils.parseRegistryBean(regRegistryJson);

        // A bean that fails to parse or has an empty name is reported as error rather than
        // notFound.
        if (!isRegisterMode(registryBean)) {
            if (null != callback) {
                callback.error(context, regRegistryJson, new IllegalArgumentException("Invalid Registry Json"));
            }
            return;
        }
        //找到匹配的biz即可
        for (ExtendBizRouter extendBizRouter : mBizHandlerList) {
            if (extendBizRouter != null && extendBizRouter.matches(registryBean)) {
                if (null != callback) {
                    callback.beforeOpen(context, regRegistryJson);
                }
                /**
                 * 跳转目标为原跳转后的参数
                 */
                if ("1".equals(RouterUtils.getRouteRedirectSwitch()) && "true".equals(registryBean.target)) {
                    RouterUtils.swapRedirectFields(registryBean);
                    /**
                     * 重发射参数
                     */
                    if (!TextUtils.isEmpty(regRegistryJson) && "1".equals(RouterUtils.getRouteRedirectSwitch())) {
                        // The JSON is parsed again into a separate bean and swapped the same way,
                        // so the string given to the handler and callbacks matches the swapped
                        // registryBean.
                        RegistryBean registryBean1 = RouterUtils.parseRegistryBean(regRegistryJson);
                        RouterUtils.swapRedirectFields(registryBean1);
                        regRegistryJson = RouterUtils.registryBeanToJson(registryBean1);
                    }
                }
                // The handler receives the possibly swapped bean, its JSON and all intent extras;
                // afterOpen follows, and the loop stops at this first match.
                extendBizRouter.route(context, registryBean, regRegistryJson, qyIntent.getExtras());
                if (null != callback) {
                    callback.afterOpen(context, regRegistryJson);
                }
                return;
            }
        }

        // Reached when no handler matched, including when none are registered.
        if (null != callback) {
            callback.notFound(context, regRegistryJson);
        }
    }


    private boolean isRegisterMode(RegistryBean registerBean) {
        // Valid only when the bean exists and has a non-empty name; no other field is checked.
        return !(registerBean == null
                || TextUtils.isEmpty(registerBean.name));
    }

    /**
     * Android客户端启动页面
     *
     * @param fromActivity 必须是from activity
     */
    public void startForResult(Activity fromActivity, QYIntent qyIntent) {
        startForResultInternal(fromActivity, qyIntent, null);
    }

    /**
     * a simple call like:
     * <code>
     * ActivityRouter.getInstance().startForResult(fromActivity, qyIntent);
     * </code>
     *
     * @param fromActivity from activity
     * @param callback     callback when open success or failed
     */
    public void startForResult(Activity fromActivity, QYIntent qyIntent, IRouteCallBack callback) {
        startForResultInternal(fromActivity, qyIntent, callback);
    }

    /**
     * Android客户端Fragment启动页面
     *
     * @param fromFragment 必须是from Fragment
     */
    public void startForResult(Fragment fromFragment, QYIntent qyIntent) {
        startForResultInternal(fromFragment, qyIntent, null);
    }

    /**
     * a simple call like:
     * <code>
     * ActivityRouter.getInstance().startForResult(fromFragment, qyIntent);
     * </code>
     *
     * @param fromFragment from Fragment
     * @param callback     callback when open success or failed
     */
    public void startForResult(Fragment fromFragment, QYIntent qyIntent, IRouteCallBack callback) {
        startForResultInternal(fromFragment, qyIntent, callback);
    }


    /**
     * Interceptors and transformation need a Context: a Fragment yields its host Activity, which
     * is null when the Fragment is not attached, and anything else is cast to Activity.
     */
    private Context convert(Object fromUI) {
        if (fromUI instanceof Fragment) {
            return ((Fragment) fromUI).getActivity();
        } else {
            return (Activity) fromUI;
        }
    }

    /**
     * Android客户端带返回值模式启动页面
     */
    private void startForResultInternal(Object activityOrFragment, QYIntent qyIntent, IRouteCallBack callback) {
        RouterInitGuard.ensureInitialized();
        RouterTableLoader.loadRouterTable();

        // Checks run in order, qyIntent first and then the caller; each failure reports error with
        // the application context and stops.
        if (qyIntent == null) {
            RouteLogger.logError(TAG, "startForResult failed, param qyIntent is null !");
            if (null != callback) {
                callback.error(mBaseContext, "", new NullPointerException("Invalid parameter qyIntent"));
            }
            return;
        }

        if (activityOrFragment == null) {
            RouteLogger.logError(TAG, "startForResult failed, param activity is null !");
            if (null != callback) {
                callback.error(mBaseContext, qyIntent.getUrl(), new NullPointerException("Invalid parameter activity"));
            }
            return;
        }

        // Same interceptor rule as start, except interceptors receive the Activity derived from
        // the Fragment or Activity.
        synchronized (this) {
            if (mRouteInterceptors.size() > 0) {
                for (IRouteInterceptor interceptor : mRouteInterceptors) {
                    if (interceptor != null && interceptor.interceptor(convert(activityOrFragment), qyIntent)) {
                        RouteLogger.logDebug(TAG, "startForResult failed, intercepted by interceptors !");
                        return;
                    }
                }
            }
        }

        try {
            qyIntent = RouteCenter.getInstance().transformQYIntent(convert(activityOrFragment), qyIntent);
            enterActivityForResult(activityOrFragment, qyIntent, callback);
        } catch (Exception e) {
            RouteLogger.logError(TAG, "startForResult failed, exception = " + e);
            if (null != callback) {
                callback.error(mBaseContext, null == qyIntent ? "" : qyIntent.getUrl(), e);
            }
        }

    }

    private void enterActivityForResult(Object activityOrFragment, QYIntent qyIntent, IRouteCallBack callback) {
        if (qyIntent == null) {
            RouteLogger.logError(TAG, "startActivity failed, QYIntent is null ! ");
            return;
        }

        // 类型1为扩展业务路由，仅支持Activity
        if (qyIntent.getType() == 1 && activityOrFragment instanceof Activity) {
            handleExtendBizRoute((Activity) activityOrFragment, qyIntent, callback);
            return;
        }

        Intent intent = RouteCenter.getInstance().queryIntent(mBaseContext, qyIntent);
        if (intent == null) {
            RouteLogger.logError(TAG, "startActivityForResult failed, QYIntent not found !");
            if (null != callback) {
                callback.notFound(mBaseContext, qyIntent.getUrl());
            }
            return;
        }

        if (null != callback) {
            callback.beforeOpen(mBaseContext, qyIntent.getUrl());
        }
        // Only the route's flags are set and no new-task flag is added, since the launch always
        // comes from an Activity or Fragment.
        intent.setFlags(qyIntent.getFlags());
        // The intent's request code comes back to onActivityResult of whichever object started the
        // launch, Fragment or Activity.
        if (activityOrFragment instanceof Fragment) {
            ((Fragment) activityOrFragment).startActivityForResult(intent, qyIntent.getRequestCode());
        } else {
            ((Activity) activityOrFragment).startActivityForResult(intent, qyIntent.getRequestCode());
        }
        RouteLogger.logDebug(TAG, "startActivityForResult success ! " + qyIntent.getUrl());
        if (null != callback) {
            callback.afterOpen(mBaseContext, qyIntent.getUrl());
        }
    }


    /**
     * 添加自定义路由节点
     */
    @Deprecated
    public void addMapingTable(Map<String, String> customRoutes) {
        addMappingTable(customRoutes);
    }

    /**
     * 重命名上面的addMapingTable
     */
    public void addMappingTable(Map<String, String> customRoutes) {
        if (customRoutes != null) {
            // Entries whose keys already exist are overwritten, as putAll does; a null map is
            // ignored.
            RouteCenter.getInstance().localRoutes.putAll(customRoutes);
        }
    }

    /**
     * 注册动态化路由节点
     */
    public void initDynamicRoutes(List<DynamicConfig> dynamicConfigList) {
        // Forwards the configs only when isDynamicRouterEnable returns true.
        if (isDynamicRouterEnable()) {
            RouteCenter.getInstance().updateDynamicConfigs(dynamicConfigList);
        }
    }

    /**
     * 注册组件路由节点
     */
    public void addComponentRoutes(List<DynamicConfig> dynamicConfigList) {
        RouteCenter routeCenter = RouteCenter.getInstance();
        // Parsed into the component scheme and registry configs only when RouteCenter has
        // components enabled; otherwise the list is dropped.
        if (routeCenter.componentEnabled) {
            RouteCenter.parseDynamicConfigs(dynamicConfigList, routeCenter.componentSchemeConfigs, routeCenter.componentRegistryConfigs);
        }
    }


    /**
     * 获取自定义路由表
     *
     * @return 自定义路由表
     */
    public Map<String, String> getMappingTable() {
        // Returns RouteCenter's map itself, so changes made through it alter routing.
        return RouteCenter.getInstance().localRoutes;
    }

    /**
     * 获取全局路由表
     *
     * @return 全局路由表
     */
    public Map<String, String> getRouteTable() {
        return RouteCenter.getInstance().routeTargets;
    }

    public Context getContext() {
        return mBaseContext;
    }

    /**
     * ActivityRouter内部使用，遍历添加以及删除非法路由表
     */
    public void initActivityRouterTable(IRouterTableInitializer routerTableInitializer) {
        // The initializer fills the live global route table; afterwards every key is validated,
        // and invalid ones are removed through the key-set iterator, which takes them out of the
        // table.
        if (routerTableInitializer != null) {
            Map<String, String> activityTableMap = getRouteTable();
            routerTableInitializer.initRouterTable(activityTableMap);
            Set<String> scheme = activityTableMap.keySet();
            for (Iterator<String> it = scheme.iterator(); it.hasNext(); ) {
                String url = it.next();
                boolean valid = false;
                if (!TextUtils.isEmpty(url)) {
                    // 路径中以":"开头的段为参数key，需符合格式且不能重复
                    Pattern pattern = Pattern.compile(":[iflds]?\\{[a-zA-Z0-9]+\\}");
                    List<String> segments = RouterUtils.splitPathSegments(url);
                    List<String> keys = new ArrayList<>();
                    valid = true;
                    for (String segment : segments) {
                        if (segment.startsWith(":")) {
                            if (!pattern.matcher(segment).matches()) {
                                FormatLogger.log("the key format not match :%s", segment);
                                valid = false;
                                break;
                            }
                            // Duplicates are compared by the whole segment, so "/a/:i{id}/:i{id}"
                            // is removed while ":i{id}" beside ":s{id}" is kept.
                            if (keys.contains(segment)) {
                                FormatLogger.log("the key is duplicated:%s", segment);
                                valid = false;
                                break;
                            }
                            keys.add(segment);
                        }
                    }
                } else {
                    // An empty key leaves valid false, so it is removed as well.
                    FormatLogger.log("ActivityRouteRuleBuilder is ActivityRuleValide: url is empty!");
                }
                if (!valid) {
                    RouteLogger.logError(TAG, "initActivityRouterTable, found invalid scheme=" + url);
                    it.remove();
                }
            }
        }
    }


    public BaseRouter getDynamicRouter() {
        return null;
    }

    public boolean isDynamicRouterEnable() {
        return false;
    }

    public void setDynamicRouter(BaseRouter router) {
        this.mDynamicRouter = router;
    }

    public void addRouteInterceptor(IRouteInterceptor interceptor) {
        // Null interceptors are ignored; the order of addition is the order they run.
        if (interceptor != null) {
            mRouteInterceptors.add(interceptor);
        }
    }

    /**
     * 提供给扩展使用
     *
     * @param router ExtendBizRouter
     */
    public void registerExtendBizRouter(ExtendBizRouter router) {
        // No null check here; null entries are skipped when routing.
        mBizHandlerList.add(router);
    }

    /**
     * 初始化
     */
    public void initExtendBizRouters(List<ExtendBizRouter> list) {
        // Appended after any routers already registered, so these are searched after them.
        mBizHandlerList.addAll(list);
    }

    public List<ExtendBizRouter> getExtendBizRouters() {
        // Returns the live list, so changes made through it affect routing directly.
        return mBizHandlerList;
    }

    public static class InstanceHolder {
        public static final ActivityRouter INSTANCE = new ActivityRouter();
    }

}

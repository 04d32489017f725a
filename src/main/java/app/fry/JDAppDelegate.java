package app.fry;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.iqiyi.fry.FriedApp;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.muses.MusesManager;
import com.iqiyi.muses.base.MusesAccountCallback;
import com.iqiyi.muses.publish.MusesPublishConfig;
import com.iqiyi.muses.publish.MusesPublishManager;

import app.chat.net.NetworkChangeReceiver;
import app.compat.RouterUtils;
import app.di.AppComponent2;
import app.editor.LoginManager;
import app.emptyview.DependentDelegateImp;
import app.modules.api.passport.PassportApi;
import app.settings.UserConfiguration;
import app.webcontainer.popup.WebContainerManager;
import app.webview.bridge.WebBridgeAgent;
import org.velreren.context.QyContext;
import org.velreren.video.module.v2.MMInitializer;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.QYRouterInitializer;

/**
 * The application's side that the screens reach: one per process, found from any Context (its
 * Companion, Factory, INSTANCE and AppInjector are the same finder under the names the callers
 * use). Each accessor of the graph hands out the FriedApp's one AppComponent2. initialize starts
 * what the app needs once it may run: the editing engine's initialization, the module manager and
 * the app's modules, the router, the web container's host and bridge handlers, and the
 * connectivity receiver that retries the engine when the network comes back.
 */
public final class JDAppDelegate {

    public static class Factory {
        public JDAppDelegate getInstance(Context context) {
            return JDAppDelegate.getInstance(context);
        }

        public JDAppDelegate get(Context context) {
            return JDAppDelegate.getInstance(context);
        }

        public JDAppDelegate from(Context context) {
            return JDAppDelegate.getInstance(context);
        }

        public JDAppDelegate getInjector(Context context) {
            return JDAppDelegate.getInstance(context);
        }

        public JDAppDelegate injectorOf(Context context) {
            return JDAppDelegate.getInstance(context);
        }

        public JDAppDelegate getAppInjector(Context context) {
            return JDAppDelegate.getInstance(context);
        }

        public AppComponent2 getAppComponent(Context context) {
            return JDAppDelegate.getInstance(context).getLazyService();
        }
    }

    public static final class Companion extends Factory {
    }

    public static final Companion Companion = new Companion();
    public static final Companion Factory = Companion;
    public static final Companion INSTANCE = Companion;
    public static final Companion AppInjector = Companion;

    private static JDAppDelegate instance;

    public final Application application;
    public final Context context;
    public BroadcastReceiver connectivityReceiver;
    /** Filled by AppComponent2.injectDelegate. */
    public UserConfiguration userConfiguration;
    private boolean initialized;

    public JDAppDelegate(Application application) {
        this.application = application;
        this.context = application;
    }

    /** The delegate of the running application (a new application, as in each test, gets its own). */
    public static synchronized JDAppDelegate getInstance(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new JDAppDelegate(application);
        }
        return instance;
    }

    public static JDAppDelegate get(Context context) {
        return getInstance(context);
    }

    public static JDAppDelegate from(Context context) {
        return getInstance(context);
    }

    public static JDAppDelegate of(Context context) {
        return getInstance(context);
    }

    public static JDAppDelegate di(Context context) {
        return getInstance(context);
    }

    public static JDAppDelegate injector(Context context) {
        return getInstance(context);
    }

    public static JDAppDelegate getInjector(Context context) {
        return getInstance(context);
    }

    public static JDAppDelegate requireFromContext(Context context) {
        return getInstance(context);
    }

    public static AppComponent2 getAppComponent(Context context) {
        return getInstance(context).getLazyService();
    }

    /** The application's dependency graph, built on first use. */
    public AppComponent2 getLazyService() {
        return (AppComponent2) ((FriedApp) application).component.getValue();
    }

    public AppComponent2 getComponent() {
        return getLazyService();
    }

    public AppComponent2 component() {
        return getLazyService();
    }

    public AppComponent2 getAppComponent() {
        return getLazyService();
    }

    public AppComponent2 appComponent() {
        return getLazyService();
    }

    public AppComponent2 fryApp() {
        return getLazyService();
    }

    public UserConfiguration getUserConfiguration() {
        if (userConfiguration == null) {
            getLazyService().injectDelegate(this);
        }
        return userConfiguration;
    }

    /** Runs once; later calls only retry the engine's initialization if it isn't done. */
    public void initialize() {
        LoginManager.INSTANCE.initialize(context, null);
        if (initialized) {
            return;
        }
        initialized = true;
        // The module manager of this (the app's one) process, which registers the app's modules.
        new MMInitializer.Builder().context(application).processName(context.getPackageName()).autoRegister(true).build().init();
        // The editing SDK's account (its uploads and publishing carry the signed-in user) is the
        // passport module's.
        MusesManager.getInstance().setMusesAccountCallback((MusesAccountCallback) ModuleManager.getModule("passport", PassportApi.class));
        // The editing SDK itself: its statistics, context, notes and preferences, the AI models
        // and the dummy effect (which nothing started).
        MusesManager.getInstance().init(application);
        // The publish/upload SDK's channel (which nothing registered; the publish job's uploads take
        // its key when the entity names none): the business's upload key, which its cover uploads
        // name; no secret, since the tree holds none; and business type 12, a landscape video, the
        // publish and modify jobs' default.
        MusesPublishManager.init(new MusesPublishConfig("zenvaro", "", 12));
        // The chat SDK (which nothing started): on its executor HCSDK.init sets up its environment
        // (EnvironmentHelper.init), log files (QuillHelper.init), connector and login
        // (HCLogin.init), for this app's version and device id in this process; the push reads
        // the device id from this config. The tree names no IM service or business: they stay unset.
        HCSDK.init(context, new HCConfig().setClientVersion(QyContext.getClientVersion(context))
                .setUniqueId(QyContext.getQiyiId(context)).setProcessName(context.getPackageName()));
        // The image loader (Fresco), which the drawee views of the sign-in and account pages need
        // before they are inflated; only QyUiImageView started it, on its own construction.
        app.image.ImageLoaderFacade.initialize(context);
        // The downloader of templates and clips (FileDownloader.getImpl), which nothing set up:
        // every download through it threw.
        com.liulishuo.filedownloader.FileDownloader.setup(context);
        // The router: its base context, and its route table loaded off the main thread.
        QYRouterInitializer.Builder routerBuilder = new QYRouterInitializer.Builder();
        routerBuilder.context = context;
        routerBuilder.autoRegister = true;
        new QYRouterInitializer(routerBuilder).init();
        // The app's device ids for the iqid request (IqidFetcher falls back to its own while unset).
        RouterUtils.idProvider = new DeviceInfoProvider(this);
        // The web container's host services (its callers read hostBridge, and skip it while null),
        // and the web pages' native actions on the one bridge agent the handlers share.
        WebContainerManager.INSTANCE.hostBridge = new DependentDelegateImp();
        WebBridgeAgent.InstanceHolder.instance.registerHandlers();
        connectivityReceiver = new NetworkChangeReceiver();
        context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The material downloader binds the download service with this application (nothing else sets it).
        app.download3.Downloader.application = application;
        app.analytics.PingbackReporter.INSTANCE.start(application);
        app.push.PushTaskManager.start(context);
    }
}

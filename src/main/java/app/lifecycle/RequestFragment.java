package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One per activity: its status bar (through ImmersionBar: colour, icon colour, the view that takes
 * the bar's height) and its loading dialog. Released with the activity.
 */
public final class RequestFragment {

    private static final Map<Activity, RequestFragment> requests = new WeakHashMap<>();

    private static boolean callbacksRegistered;

    private static final Application.ActivityLifecycleCallbacks releaseOnDestroy =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    RequestFragment request;
                    synchronized (requests) {
                        request = requests.get(activity);
                    }
                    if (request != null) {
                        request.release();
                    }
                }
            };

    private final Activity activity;
    private boolean immersive;
    private int statusBarColor;
    private float alpha;
    private boolean darkFont;
    private int loadingType;
    private boolean lightTheme = true;
    private ProgressDialog loading;

    private RequestFragment(Activity activity) {
        this.activity = activity;
    }

    public static RequestFragment with(Activity activity) {
        synchronized (requests) {
            if (!callbacksRegistered) {
                activity.getApplication().registerActivityLifecycleCallbacks(releaseOnDestroy);
                callbacksRegistered = true;
            }
            RequestFragment request = requests.get(activity);
            if (request == null) {
                request = new RequestFragment(activity);
                requests.put(activity, request);
            }
            return request;
        }
    }

    public static RequestFragment of(Activity activity) {
        return with(activity);
    }

    public static RequestFragment get(Activity activity) {
        return with(activity);
    }

    /** The status bar's height in pixels. */
    public static int getStatusBarHeight(Activity activity) {
        return ImmersionBar.getStatusBarHeight(activity);
    }

    /** The view that stands in for the status bar: init gives it the bar's height. */
    public RequestFragment statusBarView(int viewId) {
        ImmersionBar.with(activity).statusBarView(viewId);
        return this;
    }

    /** Dark status bar icons (for a light page) or light ones; applied at once. */
    public RequestFragment statusBarDarkFont(boolean dark) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init();
        return this;
    }

    public RequestFragment init() {
        ImmersionBar.with(activity).init();
        return this;
    }

    /** An immersive status bar in the given colour (a transparent one when not immersive). */
    public RequestFragment setStatusBar(boolean immersive, int color) {
        this.immersive = immersive;
        this.statusBarColor = color;
        return this;
    }

    /** Dark icons on a light bar, and the bar colour's alpha. */
    public RequestFragment setAlpha(boolean light, float alpha) {
        this.darkFont = light;
        this.alpha = alpha;
        return this;
    }

    public void apply() {
        ImmersionBar bar = ImmersionBar.with(activity);
        if (immersive) {
            bar.statusBarColorInt(statusBarColor).statusBarAlpha(alpha);
        } else {
            bar.transparentStatusBar();
        }
        bar.statusBarDarkFont(darkFont).init();
    }

    /** The kind of loading the next showLoading stands for. */
    public RequestFragment setLoadingType(int type) {
        this.loadingType = type;
        return this;
    }

    public RequestFragment setLightTheme(boolean light) {
        this.lightTheme = light;
        return this;
    }

    public void showLoading() {
        if (activity.isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new ProgressDialog(activity, lightTheme
                    ? android.R.style.Theme_DeviceDefault_Light_Dialog
                    : android.R.style.Theme_DeviceDefault_Dialog);
            loading.setCancelable(false);
        }
        loading.setIndeterminate(true);
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Drops this activity's request, with its loading dialog. */
    public void release() {
        dismissLoading();
        loading = null;
        synchronized (requests) {
            requests.remove(activity);
        }
    }

    public void destroy() {
        release();
    }
}

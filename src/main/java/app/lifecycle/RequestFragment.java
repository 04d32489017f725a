package app.lifecycle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One per activity: lays the activity under a transparent status bar (with a view that takes the
 * bar's height, when named), picks the bar's icon colour, and shows the activity's loading
 * dialog. Released with the activity.
 */
public final class RequestFragment {

    private static final Map<Activity, RequestFragment> requests = new WeakHashMap<>();

    private final Activity activity;
    private int statusBarViewId = View.NO_ID;
    private boolean darkFont;
    private int loadingType;
    private boolean lightTheme = true;
    private ProgressDialog loading;

    private RequestFragment(Activity activity) {
        this.activity = activity;
    }

    public static RequestFragment with(Activity activity) {
        synchronized (requests) {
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

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The view that stands in for the status bar: init gives it the bar's height. */
    public RequestFragment statusBarView(int viewId) {
        this.statusBarViewId = viewId;
        return this;
    }

    /** Dark status bar icons (for a light page) or light ones; applied at once. */
    public RequestFragment statusBarDarkFont(boolean dark) {
        this.darkFont = dark;
        applyFont();
        return this;
    }

    public RequestFragment init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (statusBarViewId != View.NO_ID) {
            View bar = activity.findViewById(statusBarViewId);
            if (bar != null) {
                ViewGroup.LayoutParams params = bar.getLayoutParams();
                if (params != null) {
                    params.height = getStatusBarHeight(activity);
                    bar.setLayoutParams(params);
                }
            }
        }
        applyFont();
        return this;
    }

    private void applyFont() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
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

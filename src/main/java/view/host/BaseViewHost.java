/*
 * Base for view hosts, which take the current Theme and theme key from a ThemeManager at
 * construction and share one static set of view holders.
 */
package view.host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.theme.manager.ThemeManager;
import app.theme.model.Theme;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewHost {
    public final ViewHolders holder;

    public final Theme provider;
    public final String tag;

    /**
     * Created once when the class initializes and shared by every host instance, so changes to its
     * holders are seen by all hosts.
     */
    public static final ViewHolders defaultHolder;

    static {
        ViewHolders holders = new ViewHolders();
        defaultHolder = holders;
    }


    /**
     * Both arguments are checked for null first; qyUi must be ready to return its theme and key
     * here.
     */
    public BaseViewHost(ThemeManager qyUi, Context context) {
        Intrinsics.checkParameterIsNotNull(qyUi, "qyUi");
        Intrinsics.checkParameterIsNotNull(context, "context");

        this.provider = qyUi.getTheme();
        this.tag = qyUi.themeKey;
        new Handler(Looper.getMainLooper());
        this.holder = defaultHolder;
    }
}

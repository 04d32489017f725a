/*
 * Opens a url in the web container through the activity router, building its configuration from
 * the url and a hide flag, then plays a slide-in transition.
 */
package app.editor;

import android.app.Activity;

import com.iqiyi.jiandan.R;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;

import kotlin.jvm.internal.Intrinsics;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class WebPageLauncher {

    public static void openWebPage(Activity activity, String url, boolean hideCloseButton, int defaultsMask) {
        // Bit 2 of defaultsMask forces the flag to true; otherwise hideCloseButton is used as
        // passed.
        boolean hide = (defaultsMask & 2) != 0 ? true : hideCloseButton;
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        CommonWebViewConfiguration.b configuration = new CommonWebViewConfiguration.b();
        configuration.w0 = true;
        configuration.o = url;
        configuration.i = hide;
        CommonWebViewConfiguration webConfiguration = configuration.a();

        QYIntent qYIntent =  new QYIntent("iqiyi://router/qy_web_container");
        // The built configuration is passed to the container as a Parcelable under the navigation
        // key.
        qYIntent.withParams("_$$_navigation", (android.os.Parcelable) webConfiguration);
        ActivityRouter.getInstance().start(activity, qYIntent);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}

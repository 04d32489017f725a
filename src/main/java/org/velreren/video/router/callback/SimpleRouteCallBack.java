/*
 * Implements each route callback by writing one formatted log line that contains the URL and
 * nothing else. The context is never used and error drops the throwable, so only the URL reaches
 * the log.
 */
package org.velreren.video.router.callback;

import android.content.Context;

import androidx.annotation.Keep;

import lib.core.nav.router.logging.FormatLogger;

@Keep
public class SimpleRouteCallBack implements IRouteCallBack {
    @Override
    public void afterOpen(Context context, String url) {
        FormatLogger.log("SimpleRouteCallBack ->afterOpen:%s", url);
    }

    @Override
    public void beforeOpen(Context context, String url) {
        FormatLogger.log("SimpleRouteCallBack ->beforeOpen:%s", url);
    }

    @Override
    public void error(Context context, String url, Throwable prevent) {
        FormatLogger.log("SimpleRouteCallBack ->error:%s", url);
    }

    @Override
    public void notFound(Context context, String url) {
        FormatLogger.log("SimpleRouteCallBack ->not found:%s", url);
    }

}

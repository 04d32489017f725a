package org.velreren.video.router.callback;

import android.content.Context;

/** What ActivityRouter reports about opening a URL: before, after, not found or failed. */
public interface IRouteCallBack {
    void beforeOpen(Context context, String url);

    void afterOpen(Context context, String url);

    void notFound(Context context, String url);

    void error(Context context, String url, Throwable error);
}

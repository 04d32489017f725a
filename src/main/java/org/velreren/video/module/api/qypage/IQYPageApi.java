package org.velreren.video.module.api.qypage;

import android.content.Context;

/** The page module ("qypage"): web pages for sharing and reports, and device questions. */
public interface IQYPageApi {
    /** Opens the url in the in-app web page; requestCode >= 0 opens it for a result. */
    void openShareWebview(Context context, String url, String title, String service, int requestCode);

    boolean isTabletDevice(Context context);

    /** Whether the url is to be opened as a mini-app rather than a web page. */
    boolean isForwardToSwan(Context context, String url);

    /** Reports the shared video (tvId) after a successful share. */
    void reportMsg(String tvId);
}

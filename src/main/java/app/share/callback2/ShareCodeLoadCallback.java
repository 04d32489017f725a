/*
 * Holds a platform, an activity and a share bean for a TypedCallback of String. As shown, the
 * class has only its constructor and fields and overrides no method.
 */
package app.share.callback2;

import android.app.Activity;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.share2.TypedCallback;

public class ShareCodeLoadCallback implements TypedCallback<String> {

    public final SharePlatform platform;
    public final Activity activity;
    public final ShareBean shareBean;

    public ShareCodeLoadCallback(SharePlatform platform, Activity activity, ShareBean shareBean) {
        this.platform = platform;
        this.activity = activity;
        this.shareBean = shareBean;
    }
}

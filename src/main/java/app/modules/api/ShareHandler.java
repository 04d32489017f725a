/*
 * Single-call contract that shares a ShareBean and reports the outcome as a String callback.
 */
package app.modules.api;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

public interface ShareHandler {
    /**
     * share with ShareBean
     */
    void share(ShareBean shareBean, Callback<String> callback);
}

/*
 * Click handler for the cloud view's library button, run as a one-argument function whose argument
 * is the clicked View. It reads hasVideo and collected from the cloud view, sends a click
 * pingback, then passes the id of the current preview item to onCancelClick or onAddClick on the
 * view's callback. It changes neither flag itself and returns Unit.
 */
package app.mediapicker.select;

import android.view.View;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectCloudView;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Library button click. It does nothing unless hasVideo is set, and it branches on collected: it
 * reports a cancel or a like click, then calls the matching callback.
 */
public final class CloudLibraryButtonClick extends Lambda implements Function1 {
    public final MediaPickerSelectCloudView view;

    public CloudLibraryButtonClick(MediaPickerSelectCloudView view) {
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object it) {
        String likeId;
        String cancelId;
        String action;
        // The argument is cast before the check, so an argument that is not a View fails with a
        // ClassCastException and a null one fails the not-null check.
        Intrinsics.checkNotNullParameter((View) it, "it");
        MediaPickerSelectCloudView mediaPickerSelectCloudView = this.view;
        if (mediaPickerSelectCloudView.hasVideo) {
            if (mediaPickerSelectCloudView.collected) {
                String flag = "0";
                // Both branches report the same page and block names and the flag "0"; only the
                // action name differs: cancellibrary here and librarylike below.
                PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "usermedialibrary", "userlibrary", flag, "cancellibrary", null, null, null, null, null, null, 1008);
                MediaPickerSelectCloudView.MediaLibCallBack callback = this.view.callback;
                if (callback != null) {
                    SearchItemInfo searchItemInfo = this.view.getCurrentPreviewItem();
                    // A missing preview item or a null id is sent as an empty string, and the
                    // callback still runs.
                    if (searchItemInfo == null || (cancelId = searchItemInfo.id) == null) {
                        cancelId = "";
                    }
                    callback.onCancelClick(cancelId);
                }
            } else {
                cancelId = "0";
                action = "librarylike";
                PingbackReporter.sendClickWithDefaults(PingbackReporter.INSTANCE, "usermedialibrary", "userlibrary", cancelId, action, null, null, null, null, null, null, 1008);
                MediaPickerSelectCloudView.MediaLibCallBack callback = this.view.callback;
                if (callback != null) {
                    SearchItemInfo searchItemInfo = this.view.getCurrentPreviewItem();
                    if (searchItemInfo == null || (likeId = searchItemInfo.id) == null) {
                        likeId = "";
                    }
                    callback.onAddClick(likeId);
                }
            }
        }
        return Unit.INSTANCE;
    }
}

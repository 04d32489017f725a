/*
 * Adapts the download library's listener events to Kotlin function callbacks passed in at
 * construction. Each event method first rejects a null bean. When loggingEnabled is set, it then
 * writes a debug line with an event label, the download URL and the bean's downloadPath. Finally
 * it passes the bean to one of the stored callbacks. Callbacks other than onComplete may be null,
 * in which case that event is only logged.
 */
package app.editor;

import android.util.Log;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.download.listener.FileDownloadListener;
import app.helpers.Helpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FileDownloadCallback implements FileDownloadListener {
    /**
     * Checked on every event, so log strings are built only when logging is switched on.
     */
    public final boolean loggingEnabled;
    public final Function1<FileDownloadObject, Unit> onDownloading;
    public final Function1<FileDownloadObject, Unit> onComplete;
    public final Function1<FileDownloadObject, Unit> onAbort;
    public final Function1<FileDownloadObject, Unit> onError;
    public final Function1<FileDownloadObject, Unit> onStart;

    /**
     * The casts only narrow the wildcard types: a function accepting any supertype of
     * FileDownloadObject can be stored as one taking FileDownloadObject.
     */
    public FileDownloadCallback(boolean loggingEnabled, Function1<? super FileDownloadObject, Unit> onDownloading, Function1<? super FileDownloadObject, Unit> onComplete, Function1<? super FileDownloadObject, Unit> onAbort, Function1<? super FileDownloadObject, Unit> onError, Function1<? super FileDownloadObject, Unit> onStart) {
        this.loggingEnabled = loggingEnabled;
        this.onDownloading = (Function1<FileDownloadObject, Unit>) onDownloading;
        this.onComplete = (Function1<FileDownloadObject, Unit>) onComplete;
        this.onAbort = (Function1<FileDownloadObject, Unit>) onAbort;
        this.onError = (Function1<FileDownloadObject, Unit>) onError;
        this.onStart = (Function1<FileDownloadObject, Unit>) onStart;
    }

    @Override
    public void onStart(FileDownloadObject bean) {
        // Throws NullPointerException on a null bean before anything is logged or forwarded, as
        // each event method here does.
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (this.loggingEnabled) {
            Log.d("FileDownloadCallback", Helpers.newBuilderOf("onError: url = ").append((Object) bean.getDownloadUrl()).append(", filePath=").append((Object) bean.downloadPath).toString());
        }
        Function1<FileDownloadObject, Unit> function1 = this.onError;
        // A null callback means no listener for this event, so it is skipped.
        if (function1 != null) {
            function1.invoke(bean);
        }
    }

    @Override
    public void onPause(FileDownloadObject bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (this.loggingEnabled) {
            Log.d("FileDownloadCallback", Helpers.newBuilderOf("onStart: url = ").append((Object) bean.getDownloadUrl()).append(", filePath=").append((Object) bean.downloadPath).toString());
        }
        Function1<FileDownloadObject, Unit> function1 = this.onStart;
        if (function1 != null) {
            function1.invoke(bean);
        }
    }

    @Override
    public void onResume2(FileDownloadObject bean) {
        // Runs on whatever thread the download library calls it from; no thread switch happens
        // here.
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (this.loggingEnabled) {
            Log.d("FileDownloadCallback", Helpers.newBuilderOf("onAbort: url = ").append((Object) bean.getDownloadUrl()).append(", filePath=").append((Object) bean.downloadPath).toString());
        }
        Function1<FileDownloadObject, Unit> function1 = this.onAbort;
        if (function1 != null) {
            function1.invoke(bean);
        }
    }

    @Override
    public void onComplete(FileDownloadObject bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (this.loggingEnabled) {
            Log.d("FileDownloadCallback", Helpers.newBuilderOf("onComplete: url = ").append((Object) bean.getDownloadUrl()).append(", filePath=").append((Object) bean.downloadPath).toString());
        }
        // Unlike the other events, this one invokes its callback without a null check, so
        // onComplete must be supplied or a NullPointerException is thrown after logging.
        this.onComplete.invoke(bean);
    }

    @Override
    public void onError(FileDownloadObject bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (this.loggingEnabled) {
            // This is the only event whose log line also includes getDownloadPercent().
            Log.d("FileDownloadCallback", Helpers.newBuilderOf("onDownloading: url = ").append((Object) bean.getDownloadUrl()).append(", filePath=").append((Object) bean.downloadPath).append(" progress = ").append(bean.getDownloadPercent()).toString());
        }
        Function1<FileDownloadObject, Unit> function1 = this.onDownloading;
        if (function1 != null) {
            function1.invoke(bean);
        }
    }
}

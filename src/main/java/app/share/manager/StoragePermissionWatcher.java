/*
 * Lifecycle watcher that acts on each activity start. When read-storage permission is granted and
 * no PosterReadDialog is showing, it launches a ShowFeedInfoDialog coroutine on the main
 * dispatcher in GlobalScope, passing it the manager and the started activity. Any exception during
 * the check or the launch is logged under the ShareManager tag and swallowed, so the activity
 * start itself goes on. Only onActivityStarted does any work.
 */
package app.share.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import app.creation.download.PosterReadDialog;

public final class StoragePermissionWatcher implements Application.ActivityLifecycleCallbacks {
    public final ShareManager shareManager;

    public StoragePermissionWatcher(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(@NotNull Activity activity) {
        // checkSelfPermission returns 0 for PERMISSION_GRANTED; the coroutine runs in GlobalScope,
        // which is not tied to the activity's lifecycle.
        try {
            ShareManager shareManager = this.shareManager;
            if (shareManager == null) {
                // A null manager raises a NullPointerException here, and the catch below logs it.
                throw null;
            }
            // 已有读存储权限且海报弹窗未显示时，在后台检查相册图片
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0 && !PosterReadDialog.isShowing) {
                // This runs on every activity start. ShowFeedInfoDialog receives the manager and the
                // started activity.
                BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowFeedInfoDialog(shareManager, activity, null));
            }
        } catch (Exception e) {
            // Only Exception subclasses are caught; an Error such as OutOfMemoryError still
            // propagates.
            Log.e("ShareManager", e.toString());
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(@NotNull Activity activity) {

    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(@NotNull Activity activity) {

    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(@NotNull Activity activity) {

    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {

    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(@NotNull Activity activity) {

    }
}

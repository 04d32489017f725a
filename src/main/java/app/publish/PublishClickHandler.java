/*
 * Handles clicks on the publish screen's publish and save-draft buttons. Publish starts a
 * GlobalScope job that saves tags, cancels any earlier encodeJob and starts a new publish
 * coroutine in the fragment's lifecycle scope. Save draft saves at once unless the view model has
 * both isOriginalAllowed and isCoverSaving set. In that case it first asks for write-storage
 * permission, and the result callback saves the output file to the album only if the permission is
 * granted, then saves the draft either way.
 */
package app.publish;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.iqiyi.jiandan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import app.logging.CrashUploader;
import app.helper.AppHelperKt;
import app.helpers.Helpers;
import com.permissionx.guolindev.request.PermissionBuilder;

public final class PublishClickHandler extends Lambda implements Function1 {
    public final VideoPublishFragment fragment;

    /**
     * Permission result handler. When everything is granted, the output file is saved to the album
     * asynchronously and then the draft is saved; otherwise only the draft is saved.
     */
    public static final void onPermissionsChecked(VideoPublishFragment this$0, boolean isAllowed, List<String> list, List<String> list2) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (isAllowed) {
            File outputFile = this$0.outputFile;
            if (outputFile != null) {
                AppHelperKt.saveToAlbumAsync(outputFile);
                this$0.onSaveDraftClick();
                return;
            }
            // An outputFile that was never set throws through the Kotlin lateinit check instead of
            // saving anything.
            Intrinsics.throwUninitializedPropertyAccessException("outputFile");
            throw null;
        }
        this$0.onSaveDraftClick();
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        int id = it.getId();
        // A click on a view with any other id does nothing and still returns Unit.
        if (id != R.id.publishPublishBtn) {
            if (id == R.id.publishSaveDraftBtn) {
                Helpers.logBoolean(this.fragment.getViewModel().isOriginalAllowed(), "setUpViews: mViewModel.saveToAlbumEnabled=", "VideoPublishFragment");
                // Storage permission is requested only when both isOriginalAllowed and
                // isCoverSaving are set; otherwise the draft is saved at once.
                if (!this.fragment.getViewModel().isOriginalAllowed() || !this.fragment.getViewModel().isCoverSaving) {
                    this.fragment.onSaveDraftClick();
                } else {
                    Fragment fragment = this.fragment;
                    // Write-storage permission is the only entry in the requested set.
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
                    HashSet<String> permissionSet = new HashSet<>(permissionList);
                    HashSet<String> specialPermissions = new HashSet<>();
                    boolean requireBackgroundLocation;
                    // Background location is requested separately depending on the SDK and target SDK
                    if (permissionSet.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (fragment == null || fragment.getContext() == null) {
                            throw null;
                        }
                        int targetSdkVersion = fragment.getContext().getApplicationInfo().targetSdkVersion;
                        if (sdkInt >= 30 && targetSdkVersion >= 30) {
                            permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                            requireBackgroundLocation = true;
                        } else {
                            if (sdkInt < 29) {
                                permissionSet.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                                specialPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                            }
                            requireBackgroundLocation = false;
                        }
                    } else {
                        requireBackgroundLocation = false;
                    }
                    // This PermissionX takes the flagged background location among the special
                    // permissions, which it asks for after the main set.
                    if (requireBackgroundLocation) {
                        specialPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                    }
                    // The request gets the fragment, the normal permission set and the special
                    // set; its callback passes the all-granted flag on to onPermissionsChecked.
                    PermissionBuilder request = new PermissionBuilder(null, fragment, permissionSet, specialPermissions);
                    VideoPublishFragment publishFragment = this.fragment;
                    request.request((allGranted, grantedList, deniedList) -> onPermissionsChecked(publishFragment, allGranted, grantedList, deniedList));
                }
            }
        } else {
            VideoPublishViewModel mViewModel = this.fragment.getViewModel();
            // Tag saving runs in GlobalScope, so it is not cancelled with the fragment's lifecycle
            // or with encodeJob.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SaveTagsJob(mViewModel).run(continuation));
            Job job = this.fragment.encodeJob;
            if (job != null) {
                // The earlier publish job is cancelled before the new one is started and stored in
                // encodeJob, so the next tap cancels this one in turn.
                job.cancel((CancellationException) null);
            }
            CrashUploader.log("output video click to publish");
            VideoPublishFragment fragment = this.fragment;
            // The lifecycle scope cancels this job when the fragment's lifecycle is destroyed.
            fragment.encodeJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PublishClickCoroutine(fragment).execute(continuation));
        }
        return Unit.INSTANCE;
    }

    public PublishClickHandler(VideoPublishFragment videoPublishFragment) {
        super(1);
        this.fragment = videoPublishFragment;
    }
}

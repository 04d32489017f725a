/*
 * Receives events from the muse editor encode that writes the publish video to a file and drives a
 * VideoPublishFragment from them. Start sets compoundRunning. Each progress event calls
 * LoginManager.start and, on the main thread, updates originalEncode, and also watermarkEncode
 * when public posting is not allowed. The end clears LoginManager and compoundRunning. It then
 * either shows the failed layout with a retry that re-runs the same encode, or starts the
 * watermark task, stores the video path and turns the retry button into a preview link. A
 * successful end with public posting allowed also encodes a watermark copy and saves the original
 * draft.
 */
package app.publish;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;

import com.iqiyi.fry.publish.MediaPreviewActivity;
import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;

import java.io.File;

import app.android.AndroidUtilsKt;
import app.editor.LoginManager;
import app.analytics.PingbackReporter;
import app.logging.CrashUploader;
import app.helpers.Helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class VideoEncodeCallback implements IMuseProgressCallback {
    public final File file;
    public final VideoPublishFragment fragment;

    public VideoEncodeCallback(VideoPublishFragment videoPublishFragment, File file2) {
        this.fragment = videoPublishFragment;
        this.file = file2;
    }

    /**
     * Retry swaps the failed layout back for the cover selector, stops any current output, reports
     * a startcompound step, and starts the output again to the same path with this callback so its
     * events return here.
     */
    public static final void onRetryClick(VideoPublishFragment fragment, File file, VideoEncodeCallback callback, View view) {
        View view2 = fragment.getPublishBinding().encodingFailedLayout;
        Intrinsics.checkNotNullExpressionValue(view2, "mPublishBinding.encodingFailedLayout");
        view2.setVisibility(8);
        View view3 = fragment.getPublishBinding().videoSelectCover;
        Intrinsics.checkNotNullExpressionValue(view3, "mPublishBinding.videoSelectCover");
        view3.setVisibility(0);
        fragment.getMuseEditor().stopOutputVideo();
        Intrinsics.checkNotNullParameter("startcompound", "action");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "allpublish", "step", "", "startcompound", null, null, null, null, null, null, 1008);
        fragment.getMuseEditor().outputVideoTo(file.getPath(), fragment.getOutputMediaInfo(), callback);
    }

    /**
     * Opens MediaPreviewActivity for the encoded file. When the fragment has no context the click
     * does nothing. The URI and path extras both carry the file path, since File.toString returns
     * getPath.
     */
    public static final void openPreview(VideoPublishFragment fragment, File file, View view) {
        Context context = fragment.getContext();
        if (context != null) {
            Intent intent = new Intent(context, MediaPreviewActivity.class);
            intent.putExtra("key_selection_mode", -1);
            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1);
            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", file.toString());
            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", file.getPath());
            fragment.startActivity(intent);
        }
    }

    @Override
    // com.iqiyi.muses.core.callback.IMuseProgressCallback
    public void onEncodeEnd(final boolean success) {
        Helpers.logBoolean(success, "original editor encode end, success=:", "VideoPublishFragment");
        CrashUploader.log("output video end");
        LoginManager loginManager = LoginManager.INSTANCE;
        // Pairs with LoginManager.start in onEncodeProgress: the pending runnable is removed and
        // running cleared on the editor's calling thread, before any main-thread work.
        LoginManager.handler.removeCallbacks(LoginManager.runnable);
        LoginManager.running = false;
        this.fragment.compoundRunning = false;
        AndroidUtilsKt.runOnMainThread(this, new Function0() {
            @Override
            public java.lang.Object invoke() {
                // UI updates are skipped once the fragment is detached, but the watermark step
                // below still runs if its own checks pass.
                if (!fragment.isDetached()) {
                    if (!success) {
                        CrashUploader.log("output video failed");
                        Intrinsics.checkNotNullParameter("compoundfail", "action");
                        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "allpublish", "step", "", "compoundfail", null, null, null, null, null, null, 1008);
                        // On failure originalEncode becomes 99, the cover selector is swapped for
                        // the failed layout and the retry button is wired to onRetryClick;
                        // returning here skips the watermark step.
                        fragment.originalEncode = 99;
                        View view = fragment.getPublishBinding().encodingFailedLayout;
                        Intrinsics.checkNotNullExpressionValue(view, "mPublishBinding.encodingFailedLayout");
                        view.setVisibility(0);
                        View view2 = fragment.getPublishBinding().videoSelectCover;
                        Intrinsics.checkNotNullExpressionValue(view2, "mPublishBinding.videoSelectCover");
                        view2.setVisibility(8);
                        fragment.getPublishBinding().retryButton.setOnClickListener(clicked -> onRetryClick(fragment, file, VideoEncodeCallback.this, clicked));
                        return Unit.INSTANCE;
                    }
                    CrashUploader.log("output video succeed");
                    // On success the watermark task is started with the finished file before
                    // progress is set to 100.
                    fragment.startWatermarkTask(file);
                    Intrinsics.checkNotNullParameter("compoundcomplete", "action");
                    PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "allpublish", "step", "", "compoundcomplete", null, null, null, null, null, null, 1008);
                    fragment.originalEncode = 100;
                    // Without public posting no watermark encode follows, so watermark progress is
                    // finished now and isCoverSaving is set; PublishClickHandler checks that flag
                    // before asking for storage permission.
                    if (!fragment.getViewModel().isPublicAllowed()) {
                        fragment.watermarkEncode = 100;
                        fragment.getViewModel().isCoverSaving = true;
                    }
                    fragment.updateEncodeProgress();
                    VideoPublishViewModel viewModel = fragment.getViewModel();
                    String absolutePath = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                    viewModel.setVideoPath(absolutePath);
                    // The same retryButton that retried on failure now opens a preview of the
                    // finished file.
                    fragment.getPublishBinding().retryButton.setOnClickListener(clicked -> openPreview(fragment, file, clicked));
                }
                // Needs a successful encode, public posting allowed, no successful watermark encode
                // yet and a non-null editEngine. Exceptions are caught and ignored, so if the
                // watermark call throws, saveOriginalDraft is skipped.
                if (success && !fragment.getViewModel().getWatermarkDone() && fragment.getViewModel().isPublicAllowed()) {
                    IMuseEditor editEngine = fragment.editEngine;
                    if (editEngine != null) {
                        try {
                            VideoPublishViewModel viewModel2 = fragment.getViewModel();
                            File file = VideoEncodeCallback.this.file;
                            AssetManager assets = fragment.requireContext().getAssets();
                            Intrinsics.checkNotNullExpressionValue(assets, "requireContext().assets");
                            // The watermark copy is encoded from the finished file with editEngine
                            // before the original draft is saved with both editors.
                            viewModel2.encodeWaterMarkVideoFromFile(file, assets, editEngine);
                            VideoPublishViewModel viewModel3 = fragment.getViewModel();
                            AssetManager assets2 = fragment.requireContext().getAssets();
                            Intrinsics.checkNotNullExpressionValue(assets2, "requireContext().assets");
                            viewModel3.saveOriginalDraft(assets2, fragment.getMuseEditor(), editEngine);
                        } catch (Exception unused) {
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    // com.iqiyi.muses.core.callback.IMuseProgressCallback
    public void onEncodeProgress(final int progress) {
        Helpers.logDebugInt(progress, "original editor encode progress ", "VideoPublishFragment");
        // LoginManager.start is called on every progress event on the editor's thread; onEncodeEnd
        // stops it again.
        LoginManager.INSTANCE.start();
        AndroidUtilsKt.runOnMainThread(this, new Function0() {
            @Override
            public java.lang.Object invoke() {
                if (!fragment.isDetached()) {
                    fragment.originalEncode = progress;
                    // Without public posting the same value goes to watermarkEncode, matching
                    // onEncodeEnd, which then sets both to 100.
                    if (!fragment.getViewModel().isPublicAllowed()) {
                        fragment.watermarkEncode = progress;
                    }
                    fragment.updateEncodeProgress();
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    // com.iqiyi.muses.core.callback.IMuseProgressCallback
    public void onEncodeStart() {
        Log.d("VideoPublishFragment", "original editor encode start");
        // compoundRunning stays true from here until onEncodeEnd clears it.
        this.fragment.compoundRunning = true;
    }
}

/*
 * Receives events from a muse editor encode of the combined video into a file and mirrors them
 * onto a VideoCombineFragment. Each event first updates shared state on the calling thread:
 * LoginManager's static fields or the fragment's museEditorRunning flag. View work then moves to
 * the main thread. Progress feeds originalEncode, and outside the default app config also
 * watermarkEncode. The end either shows a retry control that re-runs the same encode with this
 * callback, or stores the video path and may start a separate watermark encode from the finished
 * file.
 */
package app.publish;

import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;

import com.iqiyi.jiandan.R;
import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.io.File;

import app.android.AndroidUtilsKt;
import app.editor.LoginManager;
import app.analytics.PingbackReporter;
import app.helpers.Helpers;
import app.settings.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CombineEncodeCallback implements IMuseProgressCallback {
    public final File file;
    public final VideoCombineFragment fragment;

    public CombineEncodeCallback(VideoCombineFragment videoCombineFragment, File file2) {
        this.fragment = videoCombineFragment;
        this.file = file2;
    }

    /**
     * Retry click handler attached on failure. It hides the retry view, stops any current output
     * and starts the output again to the same file path with the fragment's current media info,
     * passing this callback back in so its events return here.
     */
    public static final void onRetryClick(VideoCombineFragment fragment, File file, CombineEncodeCallback callback, View view) {
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "wechatvideoshare", "block", "0", "retry", null, null, null, null, null, null, 1008);
        View view2 = fragment.getPublishBinding().retry;
        Intrinsics.checkNotNullExpressionValue(view2, "mPublishBinding.retry");
        // 8 is View.GONE, so the retry control takes no layout space until the next failure shows
        // it again.
        view2.setVisibility(8);
        fragment.getMuseEditor().stopOutputVideo();
        fragment.getMuseEditor().outputVideoTo(file.getPath(), fragment.getOutputMediaInfo(), callback);
    }

    @Override // com.iqiyi.muses.core.callback.IMuseProgressCallback
    public void onEncodeEnd(final boolean success) {
        Helpers.logBoolean(success, "original editor encode end, success=:", "VideoCombineFragment");
        LoginManager loginManager = LoginManager.INSTANCE;
        // Pairs with LoginManager.start in onEncodeProgress: LoginManager.runnable is removed from
        // its handler and running cleared, on the editor's calling thread, before any main-thread
        // work.
        LoginManager.handler.removeCallbacks(LoginManager.runnable);
        LoginManager.running = false;
        this.fragment.museEditorRunning = false;
        // isDetached is checked on the main thread, so a detached fragment gets no UI update, but
        // the watermark step below is still considered.
        AndroidUtilsKt.runOnMainThread(this, new Function0() {
            @Override
            public java.lang.Object invoke() {
                if (!fragment.isDetached()) {
                    if (!success) {
                        // On failure originalEncode becomes 99, the retry view is shown and wired
                        // to onRetryClick, and the error text is set; returning here skips the
                        // watermark step.
                        fragment.originalEncode = 99;
                        View view = fragment.getPublishBinding().retry;
                        Intrinsics.checkNotNullExpressionValue(view, "mPublishBinding.retry");
                        view.setVisibility(0);
                        fragment.getPublishBinding().retry.setOnClickListener(clicked -> onRetryClick(fragment, file, CombineEncodeCallback.this, clicked));
                        fragment.getPublishBinding().errorText.setText(fragment.getString(R.string.export_error));
                        return Unit.INSTANCE;
                    }
                    IntellectVideoCombineViewModel viewModelOf = VideoCombineFragment.viewModelOf(fragment);
                    String path = file.getPath();
                    Intrinsics.checkNotNullExpressionValue(path, "file.path");
                    Intrinsics.checkNotNullParameter(path, "videoPath");
                    // The finished file's path is stored in publishEntity before originalEncode is
                    // set to 100.
                    viewModelOf.publishEntity.videoPath = path;
                    fragment.originalEncode = 100;
                    // Outside the default app config no watermark pass follows, because the step
                    // below needs the default config, so watermark progress is completed together
                    // with the original.
                    if (!fragment.getViewModel().isDefaultAppConfig()) {
                        fragment.watermarkEncode = 100;
                    }
                    fragment.updateExportProgress();
                }
                // The watermark pass needs a successful encode, an attached context, default config,
                // waterMarkEnabled false and a non-null outputEditor.
                if (success && fragment.getContext() != null && !fragment.waterMarkEnabled && fragment.getViewModel().isDefaultAppConfig()) {
                    final IMuseEditor waterMarkEditor = fragment.outputEditor;
                    if (waterMarkEditor != null) {
                        final File file = CombineEncodeCallback.this.file;
                        final IntellectVideoCombineViewModel viewModel2 = fragment.getViewModel();
                        AssetManager assets = fragment.requireContext().getAssets();
                        Intrinsics.checkNotNullExpressionValue(assets, "requireContext().assets");
                        Intrinsics.checkNotNullParameter(file, "originOutFile");
                        Intrinsics.checkNotNullParameter(assets, "assetManager");
                        Intrinsics.checkNotNullParameter(waterMarkEditor, "waterMarkEditor");
                        // A missing source file posts an error Result to resultLiveData instead of
                        // starting the watermark encode.
                        if (!file.exists()) {
                            viewModel2.resultLiveData.postValue(new Result.Error(new Exception("origin without watermark video is not exist")));
                        } else {
                            // The finished file is appended as a clip to the watermark editor
                            // before encodeWaterMarkVideo runs on it.
                            waterMarkEditor.appendClip(new OriginalVideoClip.Builder(file.getAbsolutePath()).build());
                            viewModel2.encodeWaterMarkVideo(assets, waterMarkEditor);
                        }
                        // generateWaterMarkVideo runs after both branches, including when the
                        // source file was missing and an error was posted.
                        fragment.getViewModel().generateWaterMarkVideo(fragment.getContext(), fragment.getMuseEditor(), waterMarkEditor);
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override // com.iqiyi.muses.core.callback.IMuseProgressCallback
    public void onEncodeProgress(final int progress) {
        Helpers.logDebugInt(progress, "original editor encode progress ", "VideoCombineFragment");
        // LoginManager.start is called on every progress event on the editor's thread; onEncodeEnd
        // stops it again.
        LoginManager.INSTANCE.start();
        AndroidUtilsKt.runOnMainThread(this, new Function0() {
            @Override
            public java.lang.Object invoke() {
                if (!fragment.isDetached()) {
                    // Outside the default config the same value is copied to watermarkEncode,
                    // since no separate watermark pass will report progress.
                    fragment.originalEncode = progress;
                    if (!fragment.getViewModel().isDefaultAppConfig()) {
                        fragment.watermarkEncode = progress;
                    }
                    fragment.updateExportProgress();
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override // com.iqiyi.muses.core.callback.IMuseProgressCallback
    public void onEncodeStart() {
        Log.d("VideoCombineFragment", "original editor encode start");
        // Set on the editor's calling thread, unlike the main-thread work in the other events;
        // onEncodeEnd sets it back to false.
        this.fragment.museEditorRunning = true;
    }
}

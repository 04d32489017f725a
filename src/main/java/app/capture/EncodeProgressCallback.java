/*
 * Links an encoding job to a progress dialog hosted by the fragment's child fragment manager.
 * onEncodeStart shows the dialog, and onEncodeProgress writes each value to its ring view.
 * onEncodeEnd closes the dialog before, on success, acting on outputPath. The dialog, fragment and
 * output path are fixed at construction.
 */
package app.capture;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.muses.core.callback.IMuseProgressCallback;

import java.io.File;

import app.feed.share.SafeDialogFragment;
import app.helper.AppHelperKt;
import app.ui.binding.ProgressItemBinding5;
import app.ui.dialog.ProgressDialog2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows encoding progress in a dialog. When encoding succeeds, it saves the output to the album and
 * deletes every recorded clip.
 */
public final

class EncodeProgressCallback implements IMuseProgressCallback {
    public final ProgressDialog2 dialog;
    public final VideoCaptureFragment fragment;
    public final String outputPath;

    public EncodeProgressCallback(ProgressDialog2 dialog, VideoCaptureFragment fragment, String outputPath) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.outputPath = outputPath;
    }

    @Override
    public void onEncodeStart() {
        SafeDialogFragment safeDialogFragment = this.dialog;
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        safeDialogFragment.showSafelyByClassName(childFragmentManager);
    }


    @Override
    public void onEncodeProgress(int progress) {
        // Progress that arrives while the dialog binding is null is dropped, not queued.
        ProgressItemBinding5 progressItemBinding5 = this.dialog.binding;
        if (progressItemBinding5 != null) {
            progressItemBinding5.ringProgressView.setProgress(progress);
        }
    }

    @Override
    public void onEncodeEnd(boolean success) {
        // Only a showing dialog is dismissed. dismissAllowingStateLoss lets this run even after
        // the fragment's state has been saved.
        if (this.dialog.isDialogShowing()) {
            this.dialog.dismissAllowingStateLoss();
        }

        // This runs only when success is true.
        if (success) {
            AppHelperKt.saveToAlbumAsync(new File(this.outputPath), null, true);

            this.fragment.deleteAllClips();
        }
    }
}

/*
 * Reacts to a tap on a replacement clip in the substitute list. It sends a preview block-show
 * pingback, may show a one-time duration warning, moves the adapter's selection and stores the
 * tapped clip as pending. For a clip the view model reports as standing by, it signals playback
 * over EventBus. Otherwise it signals selection and starts a download when the clip is not yet
 * downloaded. All state lives on the owning SubstituteItemFragment and its adapter; the handler
 * keeps none of its own.
 */
package app.oneclick.edit;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.jiandan.R;

import app.analytics.PingbackReporter;
import app.download3.Downloader;
import app.editor.menu.OnItemClickListener;
import app.mediapicker.select.TipDialogFragment;
import app.clip.editor.event.VideoClipItemState;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

import fingerprint.core.FingerPrintUtils;

public final class ClipItemClickHandler implements OnItemClickListener {
    public final SubstituteItemFragment owner;

    public ClipItemClickHandler(SubstituteItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Object iItem, View iItemView, int pos) {
        VideoClipVO clip = (VideoClipVO) iItem;
        View itemView = iItemView;
        int position = pos;
        Intrinsics.checkNotNullParameter(clip, "item");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        PingbackReporter.INSTANCE.sendBlockShow("starsreplace", "block", "0", "preview", null, null, null, this.owner.statsTag, null, null);

        SubstituteItemFragment owner = this.owner;
        // This is the playable length left in the tapped clip; e.g. total 10000, start 2000 and
        // offset 500 give 7500, which is compared against the original item's duration below.
        int remaining = clip.totalDuration - clip.startTime - clip.startOffset;
        VideoClipVO originItem = owner.originItem;
        // originItem must be set before any click; when it is null, this throws the
        // uninitialized-property exception instead of continuing.
        if (originItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("originItem");
            throw null;
        }
        // Warn once when the replacement clip is shorter than the original one
        if (remaining < originItem.duration && FingerPrintUtils.getBooleanPref(owner.getContext(), "substitute_first_duration_limit", true)) {
            // The preference is cleared before the dialog is shown, so the warning does not return
            // on later taps even if the dialog is dismissed without confirming.
            FingerPrintUtils.putBooleanPref(owner.getContext(), "substitute_first_duration_limit", false, false);
            TipDialogFragment tipDialog = new TipDialogFragment();
            Spannable titleStr = (Spannable) owner.durationTipDelegate.getValue();
            String rightString = owner.getString(R.string.duration_limit_i_know);
            Intrinsics.checkNotNullExpressionValue(rightString, "getString(R.string.duration_limit_i_know)");
            Bundle bundle = Helpers.bundleOfPairs("leftString", "", "rightString", rightString);
            bundle.putString("leftColor", "");
            bundle.putString("rightColor", "");
            bundle.putCharSequence("titleString", titleStr);
            bundle.putBoolean("showSingle", true);
            tipDialog.setArguments(bundle);
            FragmentManager childFragmentManager = owner.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            tipDialog.showSafelyByClassName(childFragmentManager);
        }

        VideoClipAdapter alternativeModel = owner.getAlternativeModel();
        int lastSelected = alternativeModel.selectedPosition;
        alternativeModel.selectedPosition = position;
        // Tapping the already selected row returns here after the selection is reassigned, so a
        // repeat tap causes no redraw, no events and no download.
        if (lastSelected == position) {
            return;
        }
        // A value of -1 means there was no earlier selection, so only the new row is redrawn.
        if (lastSelected != -1) {
            alternativeModel.refreshItem(lastSelected);
        }
        alternativeModel.refreshItem(alternativeModel.selectedPosition);
        owner.pendingClip = clip;
        if (owner.getViewModel().isStandBy(clip)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoClipItemState.Playing(clip));
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoClipItemState.Deselected(clip));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoClipItemState.Selected(clip));
            if (!owner.getViewModel().isDownloaded(clip)) {
                SubstituteItemViewModel unboxViewModel = owner.getViewModel();
                DownloadSuccessAction downloadSuccessAction = new DownloadSuccessAction(owner, alternativeModel, position);
                DownloadFailureToast downloadFailureToast = new DownloadFailureToast(owner, alternativeModel);
                DownloadFailureReporter downloadFailureReporter = new DownloadFailureReporter(owner, alternativeModel);
                ClipDownloadAction clipDownloadAction = new ClipDownloadAction(owner, clip, alternativeModel);
                // Hands the download of clipUrl into the view model's storageDir to Downloader,
                // along with the four actions built above; only the success action also knows the
                // tapped position.
                Downloader.INSTANCE.startDownload(unboxViewModel.storageDir, clip.clipUrl, downloadSuccessAction, null, downloadFailureReporter, downloadFailureToast, clipDownloadAction);
            }
        }

    }
}

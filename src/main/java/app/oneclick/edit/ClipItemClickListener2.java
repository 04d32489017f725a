/*
 * Handles a tap on one clip in the replacement list owned by an AlternativeItemListFragment. Each
 * tap sends a preview pingback. The first time a clip shorter than the original item is picked, it
 * also shows a one-time tip dialog. It then moves the adapter's single selected row. Only when the
 * row actually changed does it post a clip-state event on the default EventBus and, for a clip
 * that is not standing by and not yet downloaded, start a download. All state it reads or changes
 * lives on the owner: its adapter, view model, lastSelectedItem and a stored preference flag.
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

import org.greenrobot.eventbus.EventBus;

import fingerprint.core.FingerPrintUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state of its own; every tap goes through owner, so a null owner makes the tap throw
 * after the pingback is sent.
 */
public final class ClipItemClickListener2 implements OnItemClickListener {
    public final AlternativeItemListFragment owner;

    public ClipItemClickListener2(AlternativeItemListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onItemClick(Object item, View itemView, int position) {
        // The item must be a VideoClipVO; any other type makes this cast throw before anything is
        // reported.
        VideoClipVO clip = (VideoClipVO) item;
        Intrinsics.checkNotNullParameter(clip, "item");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsreplace", "block", "0", "preview", null, null, null, (String) this.owner.contentType.getValue(), null, null, 880);
        AlternativeItemListFragment owner = this.owner;
        if (owner == null) {
            throw null;
        }
        // Usable length is endTime minus startTime minus startOffset. For example, 5000 - 1000 -
        // 500 = 3500 against an original duration of 4000 is shorter, so the tip is due if the
        // preference still reads true, which is its default when never written.
        if (clip.endTime - clip.startTime - clip.startOffset < owner.getOriginItem().duration && FingerPrintUtils.getBooleanPref(owner.getContext(), "substitute_first_duration_limit", true)) {
            // The flag is cleared before the dialog is built, so the tip appears at most once
            // while the preference stays false.
            FingerPrintUtils.putBooleanPref(owner.getContext(), "substitute_first_duration_limit", false, false);
            TipDialogFragment tipDialogFragment = new TipDialogFragment();
            Spannable spannable = (Spannable) owner.tipText.getValue();
            Intrinsics.checkNotNullParameter(spannable, "titleString");
            String string = owner.getString(R.string.duration_limit_i_know);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.duration_limit_i_know)");
            Intrinsics.checkNotNullParameter(string, "rightString");
            // Only the right-hand label is given, from duration_limit_i_know; the left text and
            // both colours are empty strings.
            Bundle bundleOf = Helpers.bundleOfPairs("leftString", "", "rightString", string);
            bundleOf.putString("leftColor", "");
            bundleOf.putString("rightColor", "");
            bundleOf.putCharSequence("titleString", spannable);
            bundleOf.putBoolean("showSingle", true);
            tipDialogFragment.setArguments(bundleOf);
            FragmentManager childFragmentManager = owner.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            tipDialogFragment.showSafelyByClassName(childFragmentManager);
        }
        VideoClipAdapter videoClipAdapter = owner.mAdapter;
        if (videoClipAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // The previous selection is read before it is overwritten; -1 means no row was selected.
        // Tapping row 5 after row 2 redraws rows 2 and 5; after -1 only row 5 is redrawn.
        int i = videoClipAdapter.selectedPosition;
        videoClipAdapter.selectedPosition = position;
        // Tapping the row that is already selected ends here, with no redraw, event or download.
        if (i != position) {
            if (i != -1) {
                videoClipAdapter.notifyItemChanged(i);
            }
            videoClipAdapter.notifyItemChanged(videoClipAdapter.selectedPosition);
            owner.lastSelectedItem = clip;
            // A clip the view model reports as standing by gets Playing, then Deselected, posted
            // in that order.
            if (owner.getViewModel().isStandBy(clip)) {
                EventBus.getDefault().post(new VideoClipItemState.Playing(clip));
                EventBus.getDefault().post(new VideoClipItemState.Deselected(clip));
            } else { 
                EventBus.getDefault().post(new VideoClipItemState.Selected(clip));
                if (!owner.getViewModel().isDownloaded(clip)) {
                    ClipDownloadViewModel viewModel = owner.getViewModel();
                    DownloadSuccessHandler downloadSuccessHandler = new DownloadSuccessHandler(owner, videoClipAdapter, position);
                    DownloadFailureHandler downloadFailureHandler = new DownloadFailureHandler(owner, videoClipAdapter);
                    DownloadFailureToastHandler downloadFailureToastHandler = new DownloadFailureToastHandler(owner, videoClipAdapter);
                    ClipDownloadCallback clipDownloadCallback = new ClipDownloadCallback(owner, clip, videoClipAdapter);
                    if (viewModel == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(clip, "clip");
                    Intrinsics.checkNotNullParameter(clipDownloadCallback, "onSuccess");
                    // Fetches clip.clipUrl into the view model's cacheDir. Only the success
                    // handler also receives the tapped position, and clipDownloadCallback is
                    // passed last.
                    Downloader.INSTANCE.startDownload(viewModel.cacheDir, clip.clipUrl, downloadSuccessHandler, null, downloadFailureToastHandler, downloadFailureHandler, clipDownloadCallback);
                }
            }
            return;
        }
    }
}

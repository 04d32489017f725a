/*
 * Tracks the download of one template in the preview activity's list. Progress from two stages is
 * folded into a single 0–100 value and pushed to the adapter on the main thread. On file
 * selection, unzipping is handed to the view model together with this listener. onIndexChanged
 * records the template in the repository and then, on the main thread, selects and applies it.
 * Cancel and dismiss both mark the item FAILED and clear the downloading flag. Each main-thread
 * step is a small task that holds the activity and the list index.
 */
package app.intellect.template;

import android.content.Context;

import app.android.AndroidUtilsKt;
import app.helpers.Helpers;
import app.mediapicker.select.SelectionListener;
import app.search.material.DownloadState;
import app.ui.binding.VideoEditBinding2;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem;
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TemplateDownloadListener implements SelectionListener {
    /**
     * Highest combined progress reported so far, starting at 0. It is volatile so that a value
     * written in one callback is visible to the next callback, whichever thread it runs on.
     */
    public volatile int lastProgress;
    public final IntellectTemplatePreviewActivity activity;
    /**
     * Adapter position used for every state update; templateId and templateUrl identify the files
     * and the repository record.
     */
    public final int templateIndex;
    public final String templateId;
    public final String templateUrl;

    public TemplateDownloadListener(IntellectTemplatePreviewActivity activity, int templateIndex, String templateId, String templateUrl) {
        this.activity = activity;
        this.templateIndex = templateIndex;
        this.templateId = templateId;
        this.templateUrl = templateUrl;
    }

    @Override
    public void onCancel() {
        AndroidUtilsKt.runOnMainThread(this, new OnCancelTask(activity, templateIndex));
    }

    @Override
    public void onDismiss() {
        AndroidUtilsKt.runOnMainThread(this, new OnDismissTask(activity, templateIndex));
    }

    @Override
    public void onFileSelected(int index, String filepath) {
        // Extraction goes into the resource folder built from templateId, and this listener is
        // passed along to unzipTemplate.
        IntellectTemplatePreviewActivity.getViewModelOf(activity).unzipTemplate(index, filepath, activity.getViewModel().buildMusesResourcePath(templateId), this);
    }

    @Override
    public void onIndexChanged(int idx) {
        TemplatePreviewViewModel2 viewModel = IntellectTemplatePreviewActivity.getViewModelOf(activity);
        String templateId = this.templateId;
        String templateUrl = this.templateUrl;
        String buildMusesResourcePath = viewModel.buildMusesResourcePath(templateId);
        // The repository record is written on the calling thread before the UI task is posted.
        viewModel.intellectRepo.insertTemplate(templateId, templateUrl, buildMusesResourcePath);
        AndroidUtilsKt.runOnMainThread(this, new OnIndexChangedTask(activity, templateIndex));
    }

    @Override
    public void onRangeChanged(int stage, int progress) {
        // Each of the two stages covers half of the overall progress
        int unit;
        // Examples: stage 0 at 60 gives 30; stage 1 at 60 gives 80; stage 1 at 100 gives 100.
        // Integer division truncates, so stage 0 at 51 gives 25.
        if (stage == 0) {
            unit = progress / 2;
        } else {
            unit = progress / 2 + 50;
        }
        // Only a strictly larger value is logged and posted, so repeated values and any backward
        // step, such as stage 1 starting again from 0, are dropped.
        if (unit > lastProgress) {
            Helpers.appendAndLog(Helpers.buildWithInt("Download onProgress: unit=", unit, " pre="), lastProgress, "IntellectActivity");
            lastProgress = unit;
            AndroidUtilsKt.runOnMainThread(this, new OnRangeChangedTask(activity, templateIndex, unit));
        }
    }

    @Override
    public void onConfirm() {
    }

    /**
     * Hides the preview frame (8 is View.GONE), marks the item FAILED with progress 0, and clears
     * downloading so a new download can be tracked.
     */
    public static final class OnCancelTask extends Lambda implements Function0 {
        public final IntellectTemplatePreviewActivity activity;
        public final int index;

        public OnCancelTask(IntellectTemplatePreviewActivity activity, int index) {
            super(0);
            this.activity = activity;
            this.index = index;
        }

        @Override
        public Object invoke() {
            VideoEditBinding2 binding = activity.mBinding;
            binding.previewFrame.setVisibility(8);
            activity.templateAdapter.updateState(index, DownloadState.FAILED, 0);
            activity.downloading = false;
            return Unit.INSTANCE;
        }
    }

    public static final class OnRangeChangedTask extends Lambda implements Function0 {
        public final IntellectTemplatePreviewActivity activity;
        public final int index;
        public final int progress;

        public OnRangeChangedTask(IntellectTemplatePreviewActivity activity, int index, int progress) {
            super(0);
            this.activity = activity;
            this.index = index;
            this.progress = progress;
        }

        @Override
        public Object invoke() {
            // The progress value is already combined into the 0–100 range.
            activity.templateAdapter.updateState(index, DownloadState.DOWNLOADING, progress);
            return Unit.INSTANCE;
        }
    }

    /**
     * Does exactly what OnCancelTask does: hides the frame, marks the item FAILED with 0 and
     * clears downloading.
     */
    public static final class OnDismissTask extends Lambda implements Function0 {
        public final IntellectTemplatePreviewActivity activity;
        public final int index;

        public OnDismissTask(IntellectTemplatePreviewActivity activity, int index) {
            super(0);
            this.activity = activity;
            this.index = index;
        }

        @Override
        public Object invoke() {
            VideoEditBinding2 binding = activity.mBinding;
            binding.previewFrame.setVisibility(8);
            activity.templateAdapter.updateState(index, DownloadState.FAILED, 0);
            activity.downloading = false;
            return Unit.INSTANCE;
        }
    }

    /**
     * Marks the item COMPLETED at 100, stops and clears the controller, selects the index, loads
     * the related template, then reads template.json from the resource folder and applies it.
     */
    public static final class OnIndexChangedTask extends Lambda implements Function0 {
        public final IntellectTemplatePreviewActivity activity;
        public final int index;

        public OnIndexChangedTask(IntellectTemplatePreviewActivity activity, int index) {
            super(0);
            this.activity = activity;
            this.index = index;
        }

        @Override
        public Object invoke() {
            VideoEditBinding2 binding = activity.mBinding;
            binding.previewFrame.setVisibility(8);
            activity.templateAdapter.updateState(index, DownloadState.COMPLETED, 100);
            ArrayList<TempleteInfoItem> items = activity.getViewModel().templateInfoItems;
            TempleteInfoItem item;
            String templateId;
            // The id comes from templateInfoItems at this index, not from the listener's
            // templateId. A null list or null item falls back to an empty string, and an index
            // outside the list throws.
            if (items == null || (item = items.get(index)) == null || (templateId = Long.valueOf(item.id).toString()) == null) {
                templateId = "";
            }
            // The old playback is cleared and stopped before the new selection and apply.
            activity.templateController.clear();
            activity.templateController.stop(true);
            activity.templateAdapter.setSelectedPosition(index);
            activity.getViewModel().selectedIndex = index;
            activity.getViewModel().loadRelatedTemplate((Context) activity);
            String resourcePath = activity.getViewModel().buildMusesResourcePath(templateId);
            // readText throws if template.json is missing, and nothing here catches it on the main
            // thread.
            String templateJson = FilesKt.readText(new File(resourcePath, "template.json"), Charsets.UTF_8);
            IntellectTemplatePreviewActivity.applyTemplate$default(activity, templateJson, resourcePath, false, 4);
            return Unit.INSTANCE;
        }
    }
}

/*
 * Kotlin function object of arity one that opens the filter panel on the preview screen; invoke
 * ignores its argument and always returns Unit. If the activity's filterPanelShown flag is false,
 * it sends a block-show pingback, sets the flag and pauses the template player. It then empties
 * the control frame and places the activity's filter panel in it, with the current filter
 * preselected. While the flag is set, calls do nothing, and the flag is not cleared here.
 */
package app.intellect.template;

import android.animation.LayoutTransition;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;

import app.analytics.PingbackReporter;
import app.edit.panel.FilterEditorPanel;
import app.ui.binding.VideoEditBinding2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreviewFilterClickAction extends Lambda
        implements Function1 {
    @Override
    public Object invoke(Object o) {
        if (!this.activity.filterPanelShown) {
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "wechatvideopreview", "block", "0", "filter", null, null, null, null, null, null, 1008);
            // The flag is set first, so later taps are dropped by the check above until other code
            // clears it.
            this.activity.filterPanelShown = true;
            VideoTemplatePlayer templateController = this.activity.templateController;

            templateController.pause();
            VideoEditBinding2 binding = this.activity.mBinding;

            // Clears the frame's current control views so that, after the add below, the filter
            // panel is its only child.
            binding.controlFrame.removeAllViews();
            FilterEditorPanel filterPanel = this.activity.filterPanel;
            String id;
            MusesFilter filter;
            Long filterId;

            // When there is no current filter, or the filter has no id, the panel receives a null
            // id as is.
            filter = this.activity.currentFilter;
            if(filter != null && (filterId = filter.getFilterId()) != null) {
                id = filterId.toString();
            }else {
                id = null;
            }
            filterPanel.selectedFilterId = id;
            filterPanel.selectFilterById(id);
            filterPanel.setClickable(true);
            // A view that still has a parent cannot be added to another ViewGroup (Android throws
            // IllegalStateException), so the panel is first detached from wherever it was shown
            // before.
            ViewParent parent = filterPanel.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(filterPanel);
            }

            binding = this.activity.mBinding;

            // A fresh LayoutTransition on the frame animates the panel's appearance when addView
            // runs below.
            binding.controlFrame.setLayoutTransition(new LayoutTransition());

            binding = this.activity.mBinding;

            binding.controlFrame.addView(filterPanel);
        }

        return Unit.INSTANCE;
    }

    public PreviewFilterClickAction(IntellectTemplatePreviewActivity activity) {
        // 1 is the arity reported to Kotlin for Function1.
        super(1);
        this.activity = activity;
    }

    public final IntellectTemplatePreviewActivity activity;
}

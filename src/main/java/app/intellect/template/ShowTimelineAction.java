/*
 * Opens the aspect panel in the control frame when clicked. It sets filterPanelShown, pauses the
 * controller, replaces the frame's contents with the timeline view and, when a related template
 * exists, fills the panel with two aspect items: the current template and the related one.
 * filterPanelShown is checked on entry and set first, so repeated clicks do nothing until other
 * code clears the flag.
 */
package app.intellect.template;

import android.animation.LayoutTransition;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem;
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.muses.data.template.Template;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;

import java.util.ArrayList;

import app.signature.model.AspectItem;
import app.template.view.VideoAspectPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowTimelineAction extends Lambda implements Function1 {
    public final IntellectTemplatePreviewActivity this$0;

    public ShowTimelineAction(IntellectTemplatePreviewActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    @Override
    public Object invoke(Object view) {
        IntellectTemplatePreviewActivity intellectTemplatePreviewActivity = this.this$0;
        if (!intellectTemplatePreviewActivity.filterPanelShown) {
            intellectTemplatePreviewActivity.filterPanelShown = true;
            intellectTemplatePreviewActivity.templateController.pause();
            this.this$0.mBinding.controlFrame.removeAllViews();
            VideoAspectPanel timelineView = this.this$0.getTimelineView();
            IntellectTemplatePreviewActivity intellectTemplatePreviewActivity2 = this.this$0;
            timelineView.setClickable(true);
            timelineView.setVideoAspectChangeListener(intellectTemplatePreviewActivity2);
            // The view is detached from any earlier parent before addView, because adding a view
            // that still has a parent throws IllegalStateException.
            ViewParent parent = timelineView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(timelineView);
            }
            // A new LayoutTransition animates the view's insertion into the frame.
            intellectTemplatePreviewActivity2.mBinding.controlFrame.setLayoutTransition(new LayoutTransition());
            intellectTemplatePreviewActivity2.mBinding.controlFrame.addView(timelineView);
            // Without a related template, setData is not called and the panel keeps whatever data
            // it had before.
            MusesTemplate musesTemplate = this.this$0.getViewModel().relatedTemplate.getValue();
            if (musesTemplate != null) {
                IntellectTemplatePreviewActivity activity = this.this$0;
                Template template = activity.getViewModel().getTemplate();
                int height = template.getHeight();
                int width = template.getWidth();
                // Whether the applied template is in portrait orientation
                boolean portrait = height > width;
                VideoAspectPanel aspectPanel = activity.getTimelineView();
                ArrayList<AspectItem> aspectItems = new ArrayList<>();
                TempleteInfoItem currentInfoItem = activity.getViewModel().getCurrentInfoItem();
                // A null info item leaves the list empty, and an empty list is still passed to
                // setData.
                if (currentInfoItem != null) {
                    // Example: for a 720x1280 template, portrait is true. For a current item with
                    // a 1280x720 canvas, (1280 > 720) == true takes the first branch: the current
                    // item is listed with portrait and state 4, and the related template with
                    // !portrait and state 2 if downloaded, otherwise 1. In the else branch, the
                    // related template comes first with state 4 and the current item second with
                    // state 2.
                    if ((currentInfoItem.canvasWidth > currentInfoItem.canvasHeight) == portrait) {
                        aspectItems.add(new AspectItem(currentInfoItem.id, portrait, 4, null, 8));
                        String templateId = String.valueOf(musesTemplate.getTemplateId());
                        String templateUrl = musesTemplate.getTemplateUrl();
                        // A null template URL is passed as an empty string.
                        boolean downloaded = activity.isTemplateDownloaded(templateId, templateUrl == null ? "" : templateUrl);
                        aspectItems.add(new AspectItem(musesTemplate.getTemplateId(), !portrait, downloaded ? 2 : 1, null, 8));
                    } else {
                        aspectItems.add(new AspectItem(musesTemplate.getTemplateId(), portrait, 4, null, 8));
                        aspectItems.add(new AspectItem(currentInfoItem.id, !portrait, 2, null, 8));
                    }
                }
                aspectPanel.setData(aspectItems);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Opens the template edit screen when clicked, unless the filter panel is showing. It sends a
 * pingback and packs the view model's videos, the video index, the template's width and height,
 * and the current item id into an intent. It then sets exportPending and starts the edit activity
 * for a result with request code 6000.
 */
package app.intellect.template;

import android.content.Intent;

import com.iqiyi.fry.template.IntellectTemplateEditActivity;
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.util.ArrayList;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenEditAction extends Lambda implements Function1 {
    public final IntellectTemplatePreviewActivity this$0;

    public OpenEditAction(IntellectTemplatePreviewActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    @Override
    public Object invoke(Object view) {
        IntellectTemplatePreviewActivity intellectTemplatePreviewActivity = this.this$0;
        // While the filter panel is shown, the click does nothing: no pingback is sent and no
        // screen is opened.
        if (!intellectTemplatePreviewActivity.filterPanelShown) {
            PingbackReporter.INSTANCE.sendBlockShow("wechatvideopreview", "block", "0", "edit", null, null, null, null, null, null);
            Intent intent = new Intent(intellectTemplatePreviewActivity, IntellectTemplateEditActivity.class);
            ArrayList<MuseTemplateBean.Video> arrayList = intellectTemplatePreviewActivity.getViewModel().videos;
            // The materials extra is left out when the list is null, so the edit screen must cope
            // with its absence.
            if (arrayList != null) {
                intent.putExtra("key_param_materials", arrayList);
            }
            intent.putExtra("key_video_index", intellectTemplatePreviewActivity.videoIndex);
            intent.putExtra("template_width", intellectTemplatePreviewActivity.getViewModel().getTemplate().getWidth());
            intent.putExtra("template_height", intellectTemplatePreviewActivity.getViewModel().getTemplate().getHeight());
            intent.putExtra("template_id", intellectTemplatePreviewActivity.getViewModel().getCurrentItemId());
            // The flag is set before launch, so it is already true when the result for request
            // code 6000 arrives.
            intellectTemplatePreviewActivity.exportPending = true;
            intellectTemplatePreviewActivity.startActivityForResult(intent, 6000);
        }
        return Unit.INSTANCE;
    }
}

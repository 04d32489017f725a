/*
 * Click listener that ignores clicks arriving within minIntervalMillis of the last accepted one.
 * On an accepted click it casts itself to TimedClipHolder, reports a block-show pingback, and
 * opens the media picker to replace a template clip. The pingback page is smartedit for
 * intelligent templates and cutsameedit otherwise.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import app.analytics.PingbackReporter;
import app.template.edit.TimedClipHolder;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.jiandan.R;
import media.picker.data.MediaPickerReqData;
import media.picker.data.TemplateData;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime;
    /**
     * The 1000 ms default is always overwritten by the only constructor.
     */
    public long minIntervalMillis = 1000L;

    public ThrottledClickListener(long minClickIntervalMillis) {
        this.minIntervalMillis = minClickIntervalMillis;
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strict: with the last accepted click at 5000 and an interval of 1000,
        // a click at 5800 is dropped and one at 6001 is handled. Because lastClickTime starts at
        // 0, the first click always passes.
        if (currentTimeMillis - lastClickTime > minIntervalMillis) {
            // A subclass that is not a TimedClipHolder throws ClassCastException on its first
            // accepted click.
            TimedClipHolder holder = (TimedClipHolder) this;
            if (holder.host.intellectTemplate) {
                PingbackReporter.INSTANCE.sendBlockShow("smartedit", "block", "0", "change", null, holder.host.templateId, null, null, null, null);
            } else {
                PingbackReporter.INSTANCE.sendBlockShow("cutsameedit", "block", "0", "change", null, holder.host.templateId, null, null, null, null);
            }

            Intent intent = new Intent(holder.host.activity, MediaPickerSelectActivity.class);
            // Template type 1 sends 3 in the picker data; every other type sends 1.
            Integer num = holder.host.templateType == 1 ? Integer.valueOf(3) : Integer.valueOf(1);
            intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", new MediaPickerReqData(11, false, Integer.valueOf(0), true, new TemplateData(holder.host.templateId, "", "", "", holder.host.presenter.getVideo(), holder.host.clipData.position, num, holder.host.intellectTemplate)));
            if (!holder.host.intellectTemplate) {
                intent.putExtra("template_desc", holder.host.activity.getIntent().getStringExtra("template_desc"));
            }
            // Request code 1011 lets the host activity recognise the picker result.
            holder.host.activity.startActivityForResult(intent, 1011);
            holder.host.activity.overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold);
            // The time is recorded only after the picker starts, so an exception earlier in this
            // block leaves the next click unthrottled.
            lastClickTime = currentTimeMillis;
        }
    }
}

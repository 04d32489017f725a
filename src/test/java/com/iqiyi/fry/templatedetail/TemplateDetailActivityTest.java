package com.iqiyi.fry.templatedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import media.picker.data.MediaPickerReqData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The template detail as the AI clip tab's template click opens it: the list as JSON under
// key_template_list and the tapped one under key_position.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TemplateDetailActivityTest {

    private static final String TEMPLATES = "[{\"id\":11,\"title\":\"Spring\",\"description\":\"flowers\"},"
        + "{\"id\":12,\"title\":\"Summer\",\"description\":\"sea\"}]";

    private TemplateDetailActivity start(Intent intent) {
        TemplateDetailActivity activity = Robolectric.buildActivity(TemplateDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsTheTappedTemplateAndUsesItInThePicker() {
        TemplateDetailActivity activity = start(new Intent().putExtra("key_template_list", TEMPLATES).putExtra("key_position", 1));
        assertEquals("Summer", activity.getBinding().title.getText().toString());
        assertEquals("sea", activity.getBinding().description.getText().toString());

        activity.getBinding().useButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPickerSelectActivity.class.getName(), next.getComponent().getClassName());
        MediaPickerReqData request = (MediaPickerReqData) next.getSerializableExtra(
            "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key");
        assertEquals(6, request.reqType);
        assertEquals("12", request.templateData.templateId);
        assertEquals(1, request.templateData.templatePosition);
    }

    @Test
    public void withoutTemplatesItCloses() {
        assertTrue(start(new Intent()).isFinishing());
    }
}

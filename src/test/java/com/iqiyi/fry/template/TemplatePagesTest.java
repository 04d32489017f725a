package com.iqiyi.fry.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.widget.TextView;
import app.template.intellect.data.StickerUtils;
import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.fry.template.model.IntellectCoverData;
import com.iqiyi.fry.template.model.IntellectSticker;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The template screens, opened with the extras the template preview gives them, under the app.
@RunWith(RobolectricTestRunner.class)
public class TemplatePagesTest {

    @Test
    public void combineScreenStartsTheExportAtZeroPercent() {
        // As TemplatePreviewActivity.exportVideo opens it, with the template draft. The editing
        // engine is a stand-in that gives no cover frame, so the export stays at its start.
        TemplateEditVO edit = new TemplateEditVO();
        edit.templateId = "t1";
        edit.templateName = "Trip";
        long now = System.currentTimeMillis();
        VideoDraft<TemplateEditVO> draft = new VideoDraft<>(0L, "Trip", false, null, null, null, 0, 0,
            now, now, new Point(720, 1280), edit, "t1", 3, null, null, null, null, null);
        IntellectVideoCombineActivity activity = Robolectric.buildActivity(IntellectVideoCombineActivity.class,
            new Intent().putExtra("key_param_draft", draft)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        assertEquals("导出0%", ((TextView) activity.findViewById(R.id.publishProgressMask)).getText().toString());
    }

    @Test
    public void textScreenShowsOneIndicatorPerSegment() {
        // As PreviewTextClickAction opens it, with the template's segments and one blank cover
        // each in the shared cover list.
        ArrayList<MuseTemplateBean.Video> videos = new ArrayList<>();
        StickerUtils.coverList.clear();
        for (int i = 0; i < 2; i++) {
            MuseTemplateBean.Video video = new MuseTemplateBean.Video();
            video.path = "/sdcard/segment" + i + ".mp4";
            video.duration = 3000;
            videos.add(video);
            StickerUtils.coverList.add(new IntellectCoverData(null, new IntellectSticker(), 1));
        }
        IntellectTemplateTextActivity activity = Robolectric.buildActivity(IntellectTemplateTextActivity.class,
            new Intent().putExtra("key_param_materials", videos).putExtra("key_video_index", 0)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, activity.binding.indicatorLayout.getChildCount());
        assertTrue(activity.binding.indicatorLayout.getChildAt(0).isSelected());
    }
}

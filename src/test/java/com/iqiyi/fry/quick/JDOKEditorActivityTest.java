package com.iqiyi.fry.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.oneclick.edit.ClipEditorFragment;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import java.util.LinkedList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The one-click editor as the synthesis screen opens it (NavigateToEditAction): the mixed
// material under QuickCreationEditActivity.MATERIAL, no draft.
@RunWith(RobolectricTestRunner.class)
public class JDOKEditorActivityTest {

    @Test
    public void opensTheEditorOnTheSynthesisedMaterial() {
        VideoClipVO clip = new VideoClipVO();
        clip.localPath = "/sdcard/clip0.mp4";
        clip.duration = 3000;
        OneClickVO material = new OneClickVO();
        material.setVideos(new LinkedList<>(java.util.Collections.singletonList(clip)));
        Intent intent = new Intent().putExtra("com.iqiyi.fry.quick.QuickCreationEditActivity.MATERIAL", material);

        JDOKEditorActivity activity = Robolectric.buildActivity(JDOKEditorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(page instanceof ClipEditorFragment);
        assertEquals(1, ((ClipEditorFragment) page).mDraft.getData().getVideos().size());
    }
}

package com.iqiyi.fry.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.oneclick.edit.ClipEditorFragment;
import app.publish.VideoPublishFragment;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import java.util.Collections;
import java.util.LinkedList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The one-click editor as the synthesis screen opens it (NavigateToEditAction): the mixed
// material under QuickCreationEditActivity.MATERIAL, no draft. Its publish button opens the
// publish page over it, for mixes of at least 3 s.
@RunWith(RobolectricTestRunner.class)
public class JDOKEditorActivityTest {

    private JDOKEditorActivity activity;

    private ClipEditorFragment open(int clipDuration) {
        VideoClipVO clip = new VideoClipVO();
        clip.localPath = "/sdcard/clip0.mp4";
        clip.duration = clipDuration;
        OneClickVO material = new OneClickVO();
        material.setVideos(new LinkedList<>(Collections.singletonList(clip)));
        Intent intent = new Intent().putExtra("com.iqiyi.fry.quick.QuickCreationEditActivity.MATERIAL", material);
        activity = Robolectric.buildActivity(JDOKEditorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(page instanceof ClipEditorFragment);
        return (ClipEditorFragment) page;
    }

    private Fragment publishPage() {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentByTag(VideoPublishFragment.class.getName());
    }

    @Test
    public void opensTheEditorOnTheMaterialAndPublishesIt() {
        ClipEditorFragment editor = open(3000);
        assertEquals(1, editor.mDraft.getData().getVideos().size());
        editor.onRightClick();
        VideoPublishFragment page = (VideoPublishFragment) publishPage();
        assertEquals("发布", page.getPublishBinding().publishPublishBtn.bind.textView.getText().toString());
    }

    @Test
    public void aMixUnderThreeSecondsIsNotPublished() {
        open(2000).onRightClick();
        assertNull(publishPage());
    }
}

package com.iqiyi.fry.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.dorvavik.starselect.StarMaterialsFragment;
import app.dorvavik.stars.MovieMaterialsFragment;
import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import com.studio.app.oneclick.music.MusicMaterialsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The material picker as the AI mix screen opens it (startActivityForResult with the
// ObraVexSelectBean under mix_clip_select_data): the select type chooses stars, works or music.
@RunWith(RobolectricTestRunner.class)
public class ObraVexMaterialSelectActivityTest {

    private Fragment pageFor(int selectType) {
        ObraVexSelectBean bean = new ObraVexSelectBean();
        bean.setSelectType(selectType);
        Intent intent = new Intent().putExtra("mix_clip_select_data", bean);
        ObraVexMaterialSelectActivity activity =
            Robolectric.buildActivity(ObraVexMaterialSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(selectType, activity.getViewModel().selectBean.getSelectType());
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void selectTypeChoosesThePage() {
        assertTrue(pageFor(0) instanceof StarMaterialsFragment);
        assertTrue(pageFor(1) instanceof MovieMaterialsFragment);
        assertTrue(pageFor(2) instanceof MusicMaterialsFragment);
    }
}

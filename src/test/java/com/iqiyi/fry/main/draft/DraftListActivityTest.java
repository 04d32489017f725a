package com.iqiyi.fry.main.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.download2.DraftListFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The drafts screen as the creation tab opens it (DraftListClickListener: a plain Intent), under the app's FriedApp.
@RunWith(RobolectricTestRunner.class)
public class DraftListActivityTest {

    @Test
    public void theDraftListOpensAndBackCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraftListActivity.class);
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class, intent).setup().get();
        DraftListFragment page = (DraftListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(DraftListFragment.class, page.getClass());

        page.mBinding.closeImage.performClick();
        assertTrue(activity.isFinishing());
    }
}

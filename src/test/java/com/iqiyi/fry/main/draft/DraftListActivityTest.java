package com.iqiyi.fry.main.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    public void withNoDraftsTheListShowsItsEmptyHintAndBackCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraftListActivity.class);
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class, intent).setup().get();
        DraftListFragment page = (DraftListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (int i = 0; i < 250 && !page.mBinding.stateListLayout.getEmptyContent().isShown(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.mBinding.stateListLayout.getEmptyContent().isShown());
        assertEquals(0, page.draftAdapter.getItemCount());
        assertEquals("草稿箱", page.mBinding.draftTitle.getText().toString());
        assertNotNull(page.mBinding.closeImage.getDrawable());
        assertTrue(page.mBinding.closeImage.getWidth() >= 40 * activity.getResources().getDisplayMetrics().density);

        page.mBinding.closeImage.performClick();
        assertTrue(activity.isFinishing());
    }
}

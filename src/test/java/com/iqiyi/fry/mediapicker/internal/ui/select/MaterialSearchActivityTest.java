package com.iqiyi.fry.mediapicker.internal.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchFuzzyBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The cloud material search as SelectCloudFragment starts it for result, under FriedApp.
@RunWith(RobolectricTestRunner.class)
public class MaterialSearchActivityTest {

    private static MaterialSearchActivity open() {
        MaterialSearchActivity activity = Robolectric.buildActivity(MaterialSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void aTypedKeywordIsTrimmedAndReturnedAsTheFirstPageOfAFuzzySearch() {
        MaterialSearchActivity activity = open();
        activity.binding.searchInput.setText("  猫咪 ");
        activity.binding.searchBtn.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SearchFuzzyBody body = shadowOf(activity).getResultIntent()
            .getParcelableExtra("com.iqiyi.fry.mediapicker.common.search_fuzzy_body_key");
        assertEquals("猫咪", body.keyword);
        assertEquals(0, body.index);
        assertEquals(20, body.size);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchingWithNothingTypedStaysOnThePage() {
        MaterialSearchActivity activity = open();
        activity.binding.searchInput.setText("   ");
        activity.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(activity.isFinishing());
    }
}

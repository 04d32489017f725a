package com.iqiyi.fry.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.iqiyi.fry.template.model.SignatureItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

// The signature picker as the template preview's sign button opens it: with no signature yet the
// first style (brush) is preselected and confirming returns it under SIG_ITEM.
@RunWith(RobolectricTestRunner.class)
public class IntellectTemplateSignatureActivityTest {

    private static final String PREFIX = "com.iqiyi.fry.template.IntellectTemplateSignatureActivity.";

    @Test
    public void confirmReturnsThePreselectedStyle() {
        Intent intent = new Intent().putExtra(PREFIX + "TYPE", 1).putExtra(PREFIX + "SCAPE", false);
        IntellectTemplateSignatureActivity activity =
            Robolectric.buildActivity(IntellectTemplateSignatureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.binding.templateConfirmBtn.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SignatureItem item = shadow.getResultIntent().getParcelableExtra(PREFIX + "SIG_ITEM");
        assertEquals(4097, item.typeId);
    }
}

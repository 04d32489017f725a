package com.iqiyi.fry.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The real-name form as the 我的 tab opens it (startActivityForResult(17) with no extras): submit
// is enabled once a name, a well-formed ID number and the agreement are all given.
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    @Test
    public void submitIsEnabledOnceTheFormIsComplete() {
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        assertEquals("我已阅读并同意《个人信息授权协议》", activity.binding.countText.getText().toString());
        assertFalse(activity.binding.submitButton.isEnabled());
        assertEquals("Submit", activity.binding.submitButton.getButtonText().getText().toString());

        activity.binding.secondInput.setText("张三");
        activity.binding.inputEdit.setText("11010519491231002X");
        activity.binding.checkImage.performClick();
        assertTrue(activity.binding.submitButton.isEnabled());
    }

    // The agreement box tapped on, then off: it is drawn checked, then unchecked.
    @Test
    public void theAgreementBoxIsDrawnAsTapped() {
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        activity.binding.checkImage.performClick();
        assertTrue(checkedLook(activity));
        activity.binding.checkImage.performClick();
        assertFalse(checkedLook(activity));
    }

    private static boolean checkedLook(CertificationActivity activity) {
        for (int state : activity.binding.checkImage.getDrawableState()) if (state == android.R.attr.state_checked) return true;
        return false;
    }
}

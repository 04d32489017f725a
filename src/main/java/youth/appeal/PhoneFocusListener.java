/*
 * Toggles the phone field's clear icon as focus changes. On gaining focus the icon shows only if
 * the field already holds text, and on losing focus the icon is always hidden.
 */
package youth.appeal;

import android.view.View;

import app.login.finger.StringUtils;

public class PhoneFocusListener implements View.OnFocusChangeListener
{
    public final YouthAppealPage page;

    public PhoneFocusListener(YouthAppealPage youthAppealPage)
    {
        page = youthAppealPage;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            YouthAppealPage youthAppealPage = page;
            YouthAppealPage.setPhoneClearVisible(youthAppealPage, !StringUtils.isEmpty(youthAppealPage.phoneEdit.getText().toString()));
            return;
        }
        YouthAppealPage.setPhoneClearVisible(page, false);
    }
}

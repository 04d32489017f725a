/*
 * Toggles the identity-tail field's clear icon as focus changes. Gaining focus shows the icon only
 * when the field holds text, and losing focus always hides it.
 */
package youth.appeal;

import android.view.View;

import app.login.finger.StringUtils;

public class TailIdFocusListener implements View.OnFocusChangeListener
{
    public final YouthAppealPage page;

    public TailIdFocusListener(YouthAppealPage youthAppealPage)
    {
        page = youthAppealPage;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            YouthAppealPage youthAppealPage = page;
            YouthAppealPage.setTailClearVisible(youthAppealPage, !StringUtils.isEmpty(youthAppealPage.tailIdentityEdit.getText().toString()));
            return;
        }
        YouthAppealPage.setTailClearVisible(page, false);
    }
}

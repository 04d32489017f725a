/*
 * Reacts to each phone edit by showing the clear icon while the field is non-empty. For non-empty
 * text it also re-evaluates whether the appeal submit button may be enabled.
 */
package youth.appeal;

import android.text.Editable;

import text.watcher.SimpleTextWatcher;

public class PhoneTextWatcher extends SimpleTextWatcher
{
    public final YouthAppealPage page;

    public PhoneTextWatcher(YouthAppealPage youthAppealPage)
    {
        page = youthAppealPage;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if (editable.length() > 0)
            YouthAppealPage.refreshSubmitState(page);
        YouthAppealPage.setPhoneClearVisible(page, editable.length() > 0);
    }
}

/*
 * Enables the tail submit button only while the text length equals the page's tailLength, and
 * shows the clear icon whenever the field is non-empty.
 */
package youth.appeal;

import android.text.Editable;

import text.watcher.SimpleTextWatcher;

public class TailIdTextWatcher extends SimpleTextWatcher
{
    public final YouthAppealPage page;

    public TailIdTextWatcher(YouthAppealPage youthAppealPage)
    {
        page = youthAppealPage;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // With tailLength 6, five characters disable the button and six enable it.
        page.tailSubmitButton.setEnabled(editable.length() == page.tailLength);
        YouthAppealPage.setTailClearVisible(page, editable.length() > 0);
    }
}

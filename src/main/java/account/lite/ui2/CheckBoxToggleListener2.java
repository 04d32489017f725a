/*
 * Click handler that inverts the checked state of the mobile login page's protocol checkbox. When
 * the page has no checkbox, the click does nothing.
 */
package account.lite.ui2;

import android.view.View;

import psdk.view.PCheckBox;

public class CheckBoxToggleListener2 implements View.OnClickListener {
    public final LiteMobileLoginFragment page;

    public CheckBoxToggleListener2(LiteMobileLoginFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PCheckBox cb = page.protocolCheckBox;
        if( cb != null){
            cb.setChecked(!cb.isChecked());
        }
    }
}

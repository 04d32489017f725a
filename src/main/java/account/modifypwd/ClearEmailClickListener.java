/*
 * Empties the email page's input when its clear icon is tapped; the input's TextWatcher then sees
 * the empty text and updates the page.
 */
package account.modifypwd;

import android.view.View;

public class ClearEmailClickListener implements View.OnClickListener {

    public final ModifyPwdEmailUI emailUi;


    public ClearEmailClickListener(ModifyPwdEmailUI ui) {
        emailUi = ui;
    }

    @Override
    public void onClick(View view) {
        emailUi.emailInput.setText("");
    }
}

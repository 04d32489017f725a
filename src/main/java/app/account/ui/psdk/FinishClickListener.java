/*
 * Click listener that finishes the given account activity on any tap; it keeps a strong reference
 * to that activity for as long as the listener lives.
 */
package app.account.ui.psdk;

import android.view.View;

import com.iqiyi.pui.account.PsdkNewAccountActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final PsdkNewAccountActivity activity;

    public FinishClickListener(PsdkNewAccountActivity psdkNewAccountActivity) {
        this.activity = psdkNewAccountActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}

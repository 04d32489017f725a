/*
 * Back-button handler for the password entrance page: a click finishes the hosting activity, which
 * it reaches through the fragment's presenterForFinish accessor.
 */
package account.modifypwd;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final ModifyPwdEntranceFragment fragment;

    public BackClickListener(ModifyPwdEntranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ModifyPwdEntranceFragment.presenterForFinish(fragment).finish();
    }
}

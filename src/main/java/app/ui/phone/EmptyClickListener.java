/*
 * Click listener that ignores its owner and every click; SetPasswordUI sets it on the
 * show-password checkbox.
 */
package app.ui.phone;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(SetPasswordUI owner) {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        // 不修改
    }
}

/*
 * Finishes the host fragment's activity when the attached dialog is dismissed, as the
 * repeated-nickname failure dialog does.
 */
package account.lite.ui;

import android.content.DialogInterface;

public class RepeatNickDismissListener implements DialogInterface.OnDismissListener {

    public final LiteEditInfoFragment host;

    public RepeatNickDismissListener(LiteEditInfoFragment host) {
        this.host = host;
    }

    // 提示框关闭后结束页面
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        host.finishActivity();
    }
}

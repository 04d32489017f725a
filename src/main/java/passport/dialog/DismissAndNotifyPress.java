/*
 * Dialog button handler that dismisses first, then calls the wrapped view listener with a null
 * view. With no listener set, the press only closes the dialog.
 */
package passport.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 关闭弹窗同时回调点击事件
 */
public final class DismissAndNotifyPress implements DialogInterface.OnClickListener {
    public final View.OnClickListener clickListener;

    public DismissAndNotifyPress(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface di, int which) {
        di.dismiss();
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }
}

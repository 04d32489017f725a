/*
 * Closes the share panel and resumes sharing when the attached dialog is dismissed; the
 * ShortcutShare argument is not stored.
 */
package app.share.callback2;

import android.app.Activity;
import android.content.DialogInterface;

import app.resources.ShareBizHelper;

public class ShortcutDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public ShortcutDismissListener(ShortcutShare shortcutShare,Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        ShareBizHelper.finishSharePanel(activity);
        ShareBizHelper.onShareResume();
    }
}

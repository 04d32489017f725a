/*
 * Dialog button listener that runs a supplied action, records the scheme against the page
 * currently shown in the panel, stores the time of the jump in a preference file keyed by that
 * scheme, and then dismisses the dialog.
 */
package app.brivatia;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;
import fingerprint.core.FingerPrintUtils;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Runnable runnable;
    public final QYWebviewCorePanel panel;
    public final String scheme;
    
    public ConfirmClickListener(Runnable runnable, QYWebviewCorePanel panel, String scheme) {
        this.runnable = runnable;
        this.panel = panel;
        this.scheme = scheme;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The supplied action runs first, before any bookkeeping, and runs even when the panel or
        // scheme is missing.
        runnable.run();
        QYWebviewCorePanel corePanel = this.panel;
        // A null panel falls back to an empty URL, so the page lookup below still gets a non-null
        // key.
        String currentPagerUrl = corePanel != null ? corePanel.getCurrentPagerUrl() : "";
        PageRecord entry = WebContainerManager.INSTANCE.getEntry(currentPagerUrl);
        if (entry != null) {
            // A null or empty scheme is stored as an empty string, never as null.
            entry.jumpScheme = !TextUtils.isEmpty(this.scheme) ? this.scheme : "";
        }
        if (!TextUtils.isEmpty(this.scheme) && this.panel != null) {
            // Stores the current epoch milliseconds under the scheme as key; skipped when there is
            // no scheme, or no panel to supply the host activity.
            FingerPrintUtils.putLongPrefWithFile(this.panel.mHostActivity, this.scheme, System.currentTimeMillis(), "webview_sp_scheme_jump_file");
        }
        dialogInterface.dismiss();
    }
}

/*
 * Non-dimming progress dialog that shows a message in the tips progress layout, using the
 * TipsDialogStyle theme.
 */
package app.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.res.tips.TipsLayoutIds;
import app.res.tips.TipsViewIds;
import app.platform.base.graphics.resources.ResourceUtils;
import fingerprint.core.FingerPrintUtils;

public class TipsProgressDialog extends ProgressDialog {

    public String message;
    public Context context;

    public TipsProgressDialog(Context context, String message) {
        super(context, ResourceUtils.getIdentifier("TipsDialogStyle", "style"));
        this.context = context;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window != null) {
            // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        View container = LayoutInflater.from(context).inflate(TipsLayoutIds.tips_progress_dialog, null);
        TextView textHint = container.findViewById(TipsViewIds.message);
        // A null or empty message keeps the layout's default text.
        if(!TextUtils.isEmpty(message)) {
            textHint.setText(message);
        }
        // Also puts the same view into the shared FingerPrintUtils.tipsDialog and makes it
        // non-cancelable. That field must be non-null by the time onCreate runs, or this line
        // throws NullPointerException.
        FingerPrintUtils.tipsDialog.setContentView(container);
        FingerPrintUtils.tipsDialog.setCancelable(false);
        setContentView(container);
    }
}

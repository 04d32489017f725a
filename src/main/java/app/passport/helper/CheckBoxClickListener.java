package app.passport.helper;

import android.app.Activity;
import android.view.View;

import app.widget.bubble.TextBubblePopup;
import psdk.view.PCheckBox;

/**
 * Ticks the checkbox and closes the bubble when it is clicked.
 */
public final class CheckBoxClickListener implements View.OnClickListener {
    public final Activity activity;
    public final View checkBox;
    public final TextBubblePopup dialog;

    public CheckBoxClickListener(final View checkBox, final Activity activity, final TextBubblePopup dialog) {
        this.checkBox = checkBox;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Nothing happens if the view is not a PCheckBox or the activity is finishing, and the
        // bubble then stays open.
        if ((checkBox instanceof PCheckBox)&&(!activity.isFinishing())) {
            ((PCheckBox)checkBox).setChecked(true);
            dialog.dismiss();
        }
    }

}

/*
 * Two-button alert whose builder uses theme 0 with the flag set, fills the cancel, confirm, button
 * area, message and title selectors, and drops any neutral button request.
 */
package app.ui.alert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class GreenTwoButtonAlert extends BaseAlert {

    public GreenTwoButtonAlert(Context context, int theme) {
        super(context, theme);
    }

    public static class GreenTwoButtonAlertBuilder extends BaseAlertBuilder {

        public GreenTwoButtonAlertBuilder(Activity context) {
            super(context, 0, true);
        }


        @Override
        public BaseAlert newDialog(Activity context, int theme) {
            return new GreenTwoButtonAlert(context, theme);
        }

        @Override
        public void initResourceIds() {
            cancelId = "base_view_alert_q2_cancel_black";
            confirmId = "base_view_alert_q2_confirm_green";
            buttonAreaId = "base_view_alert_n2_button_area";
            messageId = "base_view_alert_n2_message";
            titleId = "base_view_alert_n2_title";
        }

        /**
         * Constructs the dialog itself instead of delegating to newDialog, matching the type
         * newDialog returns.
         */
        @Override
        public GeneralAlertDialog createDialog(Activity context, int theme) {
            return new GreenTwoButtonAlert(context, theme);
        }


        /**
         * Returns the builder without calling the parent setter, so the text and listener are
         * discarded while chaining still works; the int overload below does the same.
         */
        @Override
        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return this;
        }

        @Override
        public Builder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
            return this;
        }

    }
}

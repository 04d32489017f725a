/*
 * Two-button alert built with theme 0 and the flag off. The builder styles the cancel and confirm
 * buttons, button area, message and title, ignores neutral button setters, and casts each built
 * dialog to TwoButtonAlert.
 */
package app.ui.alert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class TwoButtonAlert extends BaseAlert {

    public TwoButtonAlert(Context context, int theme) {
        super(context, theme);
    }

    public static class TwoButtonAlertBuilder extends BaseAlertBuilder {

        public TwoButtonAlertBuilder(Activity context) {
            super(context);
        }


        @Override
        public BaseAlert newDialog(Activity context, int theme) {
            return new TwoButtonAlert(context, theme);
        }

        /**
         * These share the n2 button area, message and title selectors with the single-button
         * alert; only the button selectors differ.
         */
        @Override
        public void initResourceIds() {
            cancelId = "base_view_alert_n2_cancel_black";
            confirmId = "base_view_alert_n2_confirm_black";
            buttonAreaId = "base_view_alert_n2_button_area";
            messageId = "base_view_alert_n2_message";
            titleId = "base_view_alert_n2_title";
        }

        @Override
        public GeneralAlertDialog createDialog(Activity context, int theme) {
            return new TwoButtonAlert(context, theme);
        }

        @Override
        public BaseAlert buildDialog() {
            return (TwoButtonAlert) super.buildDialog();
        }


        /**
         * Returns the builder without calling the parent, so neutral text and listeners are
         * dropped, as in the int overload below.
         */
        @Override
        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return this;
        }

        @Override
        public Builder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
            return this;
        }

        /**
         * Bypasses this class's buildDialog override and calls the base one; the cast there gives
         * the same result.
         */
        @Override
        public GeneralAlertDialog create() {
            return (TwoButtonAlert) super.buildDialog();
        }

    }
}

/*
 * One-button alert: the builder uses theme 0 without the flag, styles only confirm, button area,
 * message and title, and ignores cancel and neutral setters. Its create and buildDialog both end
 * in the base buildDialog and cast the result to SingleButtonAlert.
 */
package app.ui.alert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class SingleButtonAlert extends BaseAlert {

    public SingleButtonAlert(Context context, int theme) {
        super(context, theme);
    }

    public static class SingleButtonAlertBuilder extends BaseAlertBuilder {

        public SingleButtonAlertBuilder(Activity context) {
            super(context);
        }


        @Override
        public BaseAlert newDialog(Activity context, int theme) {
            return new SingleButtonAlert(context, theme);
        }

        @Override
        public void initResourceIds() {
            confirmId = "base_view_alert_n1_confirm_black";
            buttonAreaId = "base_view_alert_n2_button_area";
            messageId = "base_view_alert_n2_message";
            titleId = "base_view_alert_n2_title";
        }

        @Override
        public GeneralAlertDialog createDialog(Activity context, int theme) {
            return new SingleButtonAlert(context, theme);
        }

        /**
         * The cast throws ClassCastException if the dialog from the inherited create is not a
         * SingleButtonAlert; createDialog and newDialog here both make one.
         */
        @Override
        public BaseAlert buildDialog() {
            return (SingleButtonAlert) super.buildDialog();
        }

        /**
         * The cancel and neutral setters return this without storing anything, so a one-button
         * alert never gets their text or listener.
         */
        @Override
        public Builder setCancelButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return this;
        }

        @Override
        public Builder setCancelButton(int text, DialogInterface.OnClickListener listener) {
            return this;
        }

        @Override
        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return this;
        }

        @Override
        public Builder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
            return this;
        }

        /**
         * Calls the base buildDialog directly, skipping this class's own override; the result is
         * the same cast dialog.
         */
        @Override
        public GeneralAlertDialog create() {
            return (SingleButtonAlert) super.buildDialog();
        }

    }
}

/*
 * Three-button alert built with theme 1 and the flag off; the builder styles only the cancel,
 * neutral and confirm buttons and casts each built dialog to ThreeButtonAlert.
 */
package app.ui.alert;

import android.app.Activity;
import android.content.Context;

public class ThreeButtonAlert extends BaseAlert {

    public ThreeButtonAlert(Context context, int theme) {
        super(context, theme);
    }

    public static class ThreeButtonAlertBuilder extends BaseAlertBuilder {

        public ThreeButtonAlertBuilder(Activity context) {
            super(context, 1);
        }

        @Override
        public BaseAlert newDialog(Activity context, int theme) {
            return new ThreeButtonAlert(context, theme);
        }

        @Override
        public void initResourceIds() {
            cancelId = "base_view_alert_n3_cancel_black";
            neutralId = "base_view_alert_n3_neutral_black";
            confirmId = "base_view_alert_n3_confirm_black";
        }

        @Override
        public GeneralAlertDialog createDialog(Activity context, int theme) {
            return new ThreeButtonAlert(context, theme);
        }

        /**
         * Narrows the base result; a dialog of another type would raise ClassCastException here.
         */
        @Override
        public BaseAlert buildDialog() {
            return (ThreeButtonAlert) super.buildDialog();
        }


        /**
         * Goes straight to the base buildDialog, so this create and the override above return the
         * same kind of dialog.
         */
        @Override
        public GeneralAlertDialog create() {
            return (ThreeButtonAlert) super.buildDialog();
        }

    }
}

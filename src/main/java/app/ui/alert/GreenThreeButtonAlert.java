/*
 * Three-button alert whose builder uses theme 1 with the flag set and fills only the cancel,
 * neutral and confirm selectors, leaving title, message and button area unstyled.
 */
package app.ui.alert;

import android.app.Activity;
import android.content.Context;

public class GreenThreeButtonAlert extends BaseAlert {

    public GreenThreeButtonAlert(Context context, int theme) {
        super(context, theme);
    }

    public static class GreenThreeButtonAlertBuilder extends BaseAlertBuilder {

        public GreenThreeButtonAlertBuilder(Activity context) {
            super(context, 1, true);
        }

        @Override
        public BaseAlert newDialog(Activity context, int theme) {
            return new GreenThreeButtonAlert(context, theme);
        }

        @Override
        public void initResourceIds() {
            cancelId = "base_view_alert_q3_cancel_black";
            neutralId = "base_view_alert_q3_neutral_black";
            confirmId = "base_view_alert_q3_confirm_black";
        }

        /**
         * Builds the dialog directly rather than through newDialog; both return the same type, so
         * either path gives a GreenThreeButtonAlert.
         */
        @Override
        public GeneralAlertDialog createDialog(Activity context, int theme) {
            return new GreenThreeButtonAlert(context, theme);
        }
    }
}

/*
 * Shows a full-screen popup holding a date picker, which starts at the given year, month and day
 * and is capped at the current time. The picker is inflated separately under a Holo Light theme
 * and added into the ll_picker container. Clicks on cancel, on confirm and on the root layout go
 * to DatePopupCancelListener, DatePopupOkListener and DatePopupOutsideListener. Those listeners
 * read the shared callback field, which is set here when the page implements DatePopupCallback.
 */
package app.profile.edit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.ui.page.BasePage;
import psdk.view.PDatePicker;

public class DatePopupWindow extends PopupWindow {
    /**
     * Null unless bindObj implements DatePopupCallback; the cancel and confirm listeners check it
     * before use.
     */
    public DatePopupCallback callback;

    public DatePopupWindow(Activity activity, BasePage bindObj, DatePickerDialog.OnDateSetListener listener,
            int selectYear, int selectMonth, int selectday) {
        super(activity.getLayoutInflater().inflate(LayoutRes.psdk_date_modify_popup, null),
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        setOutsideTouchable(false);
        setFocusable(true);

        if (bindObj instanceof DatePopupCallback) {
            callback = (DatePopupCallback) bindObj;
        }

        final LinearLayout ll_picker = (LinearLayout) getContentView().findViewById(IdRes.ll_picker);
        final TextView cancelButton = (TextView) getContentView().findViewById(IdRes.tv_cancel);
        final TextView confirmButton = (TextView) getContentView().findViewById(IdRes.tv_sexy_ok);

        Context context = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
        // Cloning the inflater into the themed context makes the picker layout inflate with Holo
        // Light styling, whatever the activity's own theme is.
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(context);
        View view = inflater.inflate(LayoutRes.psdk_fragment_date, null, false);
        PDatePicker dp = (PDatePicker) view.findViewById(IdRes.datePicker);
        // Stops focus from reaching the picker's child views, so its inner fields cannot take
        // focus.
        dp.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        dp.updateDate(selectYear, selectMonth, selectday);
        // Caps the selectable dates at the moment the popup is built.
        dp.setMaxDate(System.currentTimeMillis());

        ll_picker.addView(view);

        cancelButton.setOnClickListener(new DatePopupCancelListener(this));

        confirmButton.setOnClickListener(new DatePopupOkListener(this, listener, dp));

        getContentView().findViewById(IdRes.root_layout).setOnClickListener(new DatePopupOutsideListener(this));
    }

    public static interface DatePopupCallback {
        void onResult(boolean confirmed);
    }
}

/*
 * Lets the user pick a birthday on a date picker, shows the constellation text for the chosen day,
 * and saves the date through the inherited saveUserInfo. submitBirthday rejects a date after
 * today, with a separate toast for a future year, month or day. Otherwise it builds a
 * year-month-day string and converts it with EditInfoUtils.convertDateToTimestamp. onEditFinished
 * records a BIRTHDAY flag in the user preferences and closes the activity.
 */
package app.profile.edit;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;

import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportUtils;
import psdk.view.PDatePicker;
import psdk.v.PTB;

public class BirthdayPage extends EditInfoFragment {

    public TextView astroText;
    public PDatePicker datePicker;

    /**
     * Compares the picked date with today, field by field. The first branch catches a future year.
     * The second branch passes an earlier year, or the current year with a month not ahead, and
     * inside it a future day of the current month is caught. The last branch is the current year
     * with a later month.
     */
    public static void submitBirthday(BirthdayPage page) {
        Calendar instance = Calendar.getInstance();
        int year = page.datePicker.getYear();
        int month = page.datePicker.getMonth();
        int dayOfMonth = page.datePicker.getDayOfMonth();
        int year1 = instance.get(Calendar.YEAR);
        if (year > year1) {
            ToastUtils2.showToast(page.activity, StringRes.psdk_half_info_year_cant_set_future);
            return;
        } else if (year != year1 || month <= instance.get(Calendar.MONTH)) {
            // Only when both year and month match today can the day be in the future.
            if (year == year1 && month == instance.get(Calendar.MONTH) && dayOfMonth > instance.get(Calendar.DATE)) {
                ToastUtils2.showToast(page.activity, StringRes.psdk_half_info_day_cant_set_future);
                return;
            }
            // Months are 0-based, so one is added and the result is padded to two digits; the day
            // is not padded. Month 2 and day 5 give "03-5", and month 10 gives "11". Only the
            // middle field, the timestamp, is non-empty.
            page.saveUserInfo("", String.valueOf(EditInfoUtils.convertDateToTimestamp(year + "-" + (month < 9 ? "0" + (month + 1) : "" + (month + 1)) + "-" + dayOfMonth)), "");
            return;
        } else {
            ToastUtils2.showToast(page.activity, StringRes.psdk_half_info_month_cant_set_future);
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutRes.psdk_multieditinfo_birthday, viewGroup, false);
        PTB psdkTitleBar = (PTB) inflate.findViewById(IdRes.phoneTitleLayout);
        astroText = (TextView) inflate.findViewById(IdRes.tv_astro);
        // The picker is inflated through a Holo Light theme wrapper and then placed inside the
        // datePicker_holder frame.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
        LayoutInflater from = LayoutInflater.from(activity).cloneInContext(contextThemeWrapper);
        View inflate2 = from.inflate(LayoutRes.psdk_fragment_date, viewGroup, false);
        datePicker = (PDatePicker) inflate2.findViewById(IdRes.datePicker);
        datePicker.setDescendantFocusability(393216);
        Calendar instance = Calendar.getInstance();
        // The picker starts at today's date.
        datePicker.updateDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
        // Each day change refreshes the constellation text; the call after this sets it once for
        // the starting date.
        datePicker.getCalendarView().setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
                BirthdayPage.this.astroText.setText(EditInfoUtils.getConstellation(BirthdayPage.this.activity, month, dayOfMonth));
            }
        });
        astroText.setText(EditInfoUtils.getConstellation(activity, datePicker.getMonth(), datePicker.getDayOfMonth()));
        ((FrameLayout) inflate.findViewById(IdRes.datePicker_holder)).addView(inflate2);
        inflate.findViewById(IdRes.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BirthdayPage.submitBirthday(BirthdayPage.this);
            }
        });
        // The left title-bar text shows a toast and finishes the activity without saving.
        psdkTitleBar.getLeftTextTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils2.showToast(BirthdayPage.this.activity, StringRes.psdk_phone_my_account_reg_success);
                BirthdayPage.this.activity.finish();
            }
        });
        return inflate;
    }

    @Override
    public void onEditFinished() {
        // Stores BIRTHDAY as true in the preferences named by PassportHelper.getUserSpName().
        PassportUtils.putBooleanValue("BIRTHDAY", true, PassportHelper.getUserSpName());
        ToastUtils2.showToast(activity, StringRes.psdk_phone_my_account_reg_success);
        activity.finish();
    }
}

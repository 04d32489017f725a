// Stand-in for the device-fingerprint SDK's daily-report bookkeeping (the maker's SDK, which no
// registry serves): the day of the last report is kept in the app's preferences.
package dfp.sdk.core.impl.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FingerprintReporter {
    /** Set while a daily report is being sent. */
    public static volatile boolean reportingFlag;

    private FingerprintReporter() {
    }

    /** Whether the daily report was already made today; the first ask of a day marks it made. */
    public static boolean isReportedToday(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dfp_report", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(prefs.getString("last_report_day", null))) {
            return true;
        }
        prefs.edit().putString("last_report_day", today).apply();
        return false;
    }
}

/*
 * When run, appends launch parameters to the StringBuilder passed to the constructor, then stores
 * the current time in shared preferences under "sendLaunchState_last_time". The builder is changed
 * in place, so the caller sees the added parameters through its own reference. The clock is read
 * twice, so the stored time can be slightly later than stime.
 */
package app.login.finger;

import java.util.ArrayList;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;

public final class LaunchStateReporter implements Runnable {
    public final StringBuilder urlBuilder;

    public LaunchStateReporter(StringBuilder sb) {
        this.urlBuilder = sb;
    }

    @Override
    public void run() {
        // A logged-out user still gets the parameter, with an empty value, for example
        // "&pu=&stime=1700".
        String str = "";
        if (PassportApi.isLoggedIn()) {
            str = PassportUtils.getUserId2();
        }
        this.urlBuilder.append("&pu=").append(str).append("&stime=").append(System.currentTimeMillis());
        if (PassportApi.isLoggedIn()) {
            StringBuilder sb = this.urlBuilder;
            // vtype is added only for a logged-in user: "1" when hasAnyVipType matches any id in
            // this list, otherwise "0".
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("1");
            arrayList.add("3");
            arrayList.add("4");
            arrayList.add("16");
            arrayList.add("5");
            arrayList.add("7");
            arrayList.add("8");
            arrayList.add("10");
            arrayList.add("14");
            arrayList.add("13");
            arrayList.add("18");
            arrayList.add("17");
            arrayList.add("45");
            arrayList.add("50");
            sb.append("&vtype=").append(PassportUtils.hasAnyVipType(arrayList) ? "1" : "0");
        }
        PassportApi.getPassportConfig();
        String.valueOf(this.urlBuilder);
        // The launch state is only recorded as a timestamp
        PassportUtils.putLongValue("sendLaunchState_last_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
    }
}

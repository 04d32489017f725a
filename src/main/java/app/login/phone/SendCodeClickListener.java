/*
 * Click handler for PhoneVerifyUpSmsUi that always reloads the page data through initPageData. The
 * failure and confirm pingbacks are sent only when the constructor received a non-null value.
 */
package app.login.phone;

import android.view.View;

import passport.statistics.LoginStatistics;
import account.common.ToastUtils2;

public class SendCodeClickListener implements View.OnClickListener {
    public final PhoneVerifyUpSmsUi host;
    public final String phone;
    public SendCodeClickListener(PhoneVerifyUpSmsUi host, String phone) {
        this.host = host;
        this.phone = phone;
    }
    @Override
    public void onClick(View v) {
        if (phone != null) {
            ToastUtils2.sendFailPingback(host.getPageCode(), new String[]{phone, "1/1"});
            LoginStatistics.sendPassportPingback("sxdx_yzsb", "sxdx_yzsb_qr");
        }
        host.initPageData();
    }
}

package org.velreren.android.video.pay.thirdparty.bean;

import android.content.Context;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * Stand-in for the maker's payment SDK's request bean (not served by any registry; payment is not
 * rebuilt): what a web page's pay bridges hand to the "pay" module. It only carries the request;
 * no pay module is on this machine to act on it.
 */
public class PayExBean extends ModuleBean {
    public Context context;
    public String albumId;
    public boolean isFromMyTab;
    public String fr;
    public String fc;
    public int fromtype;
    public String partner_order_no;
    public String partner;
    public String platform;
    public String isSupportDarkMode;

    public PayExBean(int action) {
        super(action);
    }

    public static PayExBean obtain(int action) {
        return new PayExBean(action);
    }
}

/*
 * Declares the getters that supply a pingback's Android context and string values;
 * BasePingbackContext provides defaults for all but u() and p1().
 */
package pingback.context;

import android.content.Context;

public interface PingbackContext {
    Context getContext();
    String u();
    String p1();
    String de();
    String platformId();
    String hu();
    String huMirror();
    String v();
    String grayv();
    String dfp();
    String pu();
    String qyidv2();
    String mod();
    String hwt();
    String mkey();
}

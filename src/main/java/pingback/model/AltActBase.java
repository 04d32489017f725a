/*
 * Holds the alternate act pingback's fields and derives the signature keys from type. "20" gives
 * type, rpage, block2 and rseat2; "21" drops rseat2; "22" keeps type and rpage. An empty or other
 * type gives no keys, so buildPingback stores an empty signature.
 */
package pingback.model;

import android.text.TextUtils;

@Deprecated
public abstract class AltActBase extends PingbackBase {

    public String type;
    public String rpage;
    public String block2;
    public String rseat2;
    public String bstp2;
    public String position2;
    public String pageUrl;
    public String extraS22;
    public String extraS32;
    public String extraS42;
    public String extraP2;
    public String qipuId;
    public String mcnt;
    public String c1;
    public String albumId;

    @Override
    public String[] getKeys() {
        if (TextUtils.isEmpty(type)) {
            return new String[0];
        }

        if ("20".equals(type)) {
            return new String[] { type, rpage, block2, rseat2 };
        }

        if ("21".equals(type)) {
            return new String[] { type, rpage, block2 };
        }

        if ("22".equals(type)) {
            return new String[] { type, rpage };
        }

        return new String[0];
    }
}

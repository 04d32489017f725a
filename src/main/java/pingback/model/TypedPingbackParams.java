/*
 * Holds the act pingback's fields, each marked with the key ActPingback sends it under, and
 * derives the signature keys from type. "20" gives type, rpage, block and rseat; "21" drops rseat;
 * "22" and "30" give type and rpage; any other type gives none. For example, type "21" with rpage
 * "home" and a null block joins to "21||home||".
 */
package pingback.model;

import android.text.TextUtils;

@Deprecated
public abstract class TypedPingbackParams extends PingbackBase {
    // core parameters

    // (t)
    public String type;

    // (rpage)
    public String rpage;

    // (bstp)
    public String bstp;

    // (ce)
    public String clickEvent;

    // (hu)
    public String huParam;

    // (block)
    public String block;

    // (position)
    public String position;

    // (rseat)
    public String rseat;

    // (r)
    public String referrer;

    // (s2)
    public String extraS2;

    // (s3)
    public String extraS3;

    // (s4)
    public String extraS4;

    // (itemlist)
    public String itemList;

    // (tm)
    public String timestamp;

    @Override
    public String[] getKeys() {
        if (TextUtils.isEmpty(type)) {
            return new String[0];
        }

        if ("20".equals(type)) {
            return new String[] { type, rpage, block, rseat };
        }

        if ("21".equals(type)) {
            return new String[] { type, rpage, block };
        }

        if ("22".equals(type) || "30".equals(type)) {
            return new String[] { type, rpage };
        }

        return new String[0];
    }
}

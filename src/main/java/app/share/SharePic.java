package app.share;

import app.helpers.Helpers;

public final class SharePic {

    public ShareHelper.ShareCallbacks callbacks;
    public final String url;
    public final String iconUrl;
    public final String title;
    public final String description;

    // Bits of mask mark arguments that fall back to their defaults
    public SharePic(ShareHelper.ShareCallbacks callback, String url, String iconUrl, String title, Long value, String description, int mask) {
        String str4 = "";
        String str;
        if ((mask & 2) != 0) {
            str = "";
        } else {
            str = url;
        }
        String str2;
        if ((mask & 4) != 0) {
            str2 = "";
        } else {
            str2 = iconUrl;
        }
        String str3;
        if ((mask & 8) != 0) {
            str3 = "";
        } else {
            str3 = title;
        }
        if ((mask & 0x20) == 0) {
            str4 = description;
        }
        Helpers.checkEightPairs(str, "url", str2, "iconUrl", str3, "title", str4, "description");
        this.callbacks = (mask & 1) != 0 ? null : callback;
        this.url = str;
        this.iconUrl = str2;
        this.title = str3;
        this.description = str4;
    }
}

/*
 * Holds the data for a webpage share. The constructor uses a bit mask for omitted arguments: bit 1
 * sets callbacks to null, while bits 2, 4, 8 and 0x20 set url, iconUrl, title and description to
 * "". Only callbacks can change after construction.
 */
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
        // Starts as "" and stays so when bit 0x20 is set; e.g. mask 0x21 leaves callbacks null and
        // description "".
        String safeDescription = "";
        String safeUrl;
        if ((mask & 2) != 0) {
            safeUrl = "";
        } else {
            safeUrl = url;
        }
        String safeIconUrl;
        if ((mask & 4) != 0) {
            safeIconUrl = "";
        } else {
            safeIconUrl = iconUrl;
        }
        String safeTitle;
        if ((mask & 8) != 0) {
            safeTitle = "";
        } else {
            safeTitle = title;
        }
        if ((mask & 0x20) == 0) {
            safeDescription = description;
        }
        // Checked after the defaults are applied, so masked fields pass as "".
        Helpers.checkEightPairs(safeUrl, "url", safeIconUrl, "iconUrl", safeTitle, "title", safeDescription, "description");
        this.callbacks = (mask & 1) != 0 ? null : callback;
        this.url = safeUrl;
        this.iconUrl = safeIconUrl;
        this.title = safeTitle;
        this.description = safeDescription;
    }
}

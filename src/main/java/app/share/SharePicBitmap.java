/*
 * Holds the data for an image share. The constructor's bit mask sets defaults for omitted
 * arguments: 1 clears callbacks, 2 and 0x10 set url and title to "", 0x40 sets description to "",
 * 4 and 8 clear imageUrl and bitmap, and 0x100 clears extra. callbacks, imageUrl and bitmap stay
 * mutable; ShareHelper.shareImage reads them when it shares.
 */
package app.share;

import android.graphics.Bitmap;

import app.helpers.Helpers;

public final class SharePicBitmap {

    public ShareHelper.ShareCallbacks callbacks;
    public final String url;
    public String imageUrl;
    public Bitmap bitmap;
    public final String title;
    public final String description;
    public final Object extra;

    // Bits of mask mark arguments that fall back to their defaults
    public SharePicBitmap(ShareHelper.ShareCallbacks callbacks, String url, String imageUrl, Bitmap bitmap, String title, Long value, String description, boolean flag, Object extra, int mask) {
        // Starts as "" and stays so when bit 0x40 is set.
        String descriptionValue = "";
        String urlValue;
        if ((mask & 2) != 0) {
            urlValue = "";
        } else {
            urlValue = url;
        }
        String titleValue;
        if ((mask & 0x10) != 0) {
            titleValue = "";
        } else {
            titleValue = title;
        }
        if ((mask & 0x40) == 0) {
            descriptionValue = description;
        }
        // Only url, title and description are checked, so imageUrl and bitmap may be null.
        Helpers.checkSixPairs(urlValue, "url", titleValue, "title", descriptionValue, "description");
        // E.g. mask 0x0C clears both imageUrl and bitmap, so shareImage then sends a null image
        // url and no image bytes.
        String imageUrlValue = (mask & 4) != 0 ? null : imageUrl;
        Bitmap bitmapValue = (mask & 8) != 0 ? null : bitmap;
        Object extraValue = (mask & 0x100) == 0 ? extra : null;
        this.callbacks = (mask & 1) != 0 ? null : callbacks;
        this.url = urlValue;
        this.imageUrl = imageUrlValue;
        this.bitmap = bitmapValue;
        this.title = titleValue;
        this.description = descriptionValue;
        this.extra = extraValue;
    }

}

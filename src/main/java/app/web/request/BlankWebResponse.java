/*
 * Holds one shared response, EMPTY, whose MIME type, encoding and body are all null, to use as a
 * blank WebView result.
 */
package app.web.request;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

public class BlankWebResponse extends WebResourceResponse {

    public static final BlankWebResponse EMPTY = new BlankWebResponse(null, null, null);

    public BlankWebResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }

}

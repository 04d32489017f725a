package lib.core.video.router.listener;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/** A navigation request by url: the url and its parts (scheme, host, path segments). */
public class BaseIntent {

    public final String url;
    private Uri uri;

    public BaseIntent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    private Uri uri() {
        if (uri == null && !TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        }
        return uri;
    }

    public String getScheme() {
        Uri u = uri();
        return u == null ? null : u.getScheme();
    }

    public String getHost() {
        Uri u = uri();
        return u == null ? null : u.getHost();
    }

    /** The url's path segments, empty when it has none. */
    public List<String> getPath() {
        Uri u = uri();
        return u == null ? Collections.<String>emptyList() : u.getPathSegments();
    }
}

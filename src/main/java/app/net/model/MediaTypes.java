/*
 * Holds the parsed JSON media type; the other three types are parsed and then discarded.
 */
package app.net.model;

import okhttp3.MediaType;

public final class MediaTypes {
    public static final MediaTypes INSTANCE = null;
    public static final MediaType JSON;

    static {
        MediaType.parse("video/mp4");
        MediaType.parse("image/jpeg");
        MediaType.parse("application/zip");
        JSON = MediaType.parse("application/json");
    }
}

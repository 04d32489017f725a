package app.net.model;

import okhttp3.MediaType;

public final class MediaTypes {
    public static final MediaTypes INSTANCE = null;
    public static final MediaType JSON;

    static {
        MediaType.b("video/mp4");
        MediaType.b("image/jpeg");
        MediaType.b("application/zip");
        // Parsed once when the class loads, then reused.
        JSON = MediaType.b("application/json");
    }
}

/*
 * Mutable metadata taken from response headers. The constructor takes eighteen values plus a bit
 * mask, but it keeps only seven of them.
 */
package app.net.core;

import java.util.Date;

public final class ResponseMetadata {
    public String requestId;

    public String transferEncoding;
    public long contentLength;
    public Date date;
    public String eTag;
    public Date expires;
    public Date lastModified;

    // Each set bit of i replaces the matching argument with its default value
    public ResponseMetadata(String first, Long second, String requestId,
                            String fourth, String fifth,
                            String transferEncoding,
                            String seventh, long contentLength, String ninth,
                            String tenth, String eleventh, Date date,
                            String eTag, Long fourteenth, Date expires,
                            Date lastModified, String seventeenth, String eighteenth, int i) {
        // Bit k of i stands for argument k+1: bit 4 is the third argument and bit 128 the eighth.
        // A set bit stores null, or -1 in the case of contentLength.
        this.requestId = (i & 4) != 0 ? null : requestId;
        this.transferEncoding = (i & 32) != 0 ? null : transferEncoding;
        this.contentLength = (i & 128) != 0 ? -1L : contentLength;
        this.date = (i & 2048) != 0 ? null : date;
        this.eTag = (i & 4096) != 0 ? null : eTag;
        this.expires = (i & 16384) != 0 ? null : expires;
        this.lastModified = (32768 & i) != 0 ? null : lastModified;
    }
}

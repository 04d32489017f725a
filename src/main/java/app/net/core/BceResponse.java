/*
 * Base type for service responses; it holds the mutable metadata that response handlers fill in.
 * The no-argument constructor starts from a default metadata object.
 */
package app.net.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BceResponse {
    public ResponseMetadata metadata;

    public BceResponse(ResponseMetadata responseMetadata) {
        Intrinsics.checkNotNullParameter(responseMetadata, "metadata");
        this.metadata = responseMetadata;
    }

    // Bit 0 of i selects a default metadata instead of the given one
    public BceResponse(ResponseMetadata responseMetadata, int i, DefaultConstructorMarker marker) {
        // 262143 has all eighteen low bits set, so every argument of the metadata constructor
        // takes its default: all kept fields become null and contentLength becomes -1.
        this((i & 1) != 0
                ? new ResponseMetadata(null, null, null, null, null, null, null, 0L, null, null, null, null, null, null,
                null, null, null, null, 262143) : responseMetadata);
    }

    public BceResponse() {
        this(null, 1, null);
    }

    public final ResponseMetadata getMetadata() {
        return this.metadata;
    }

    public final void setMetadata(ResponseMetadata responseMetadata) {
        Intrinsics.checkNotNullParameter(responseMetadata, "<set-?>");
        this.metadata = responseMetadata;
    }
}

/*
 * Request model built from a URI that adds a public keepAlive flag to the inherited request state.
 */
package app.net.config;

import java.net.URI;

import app.net.model.InternalRequest;

import kotlin.jvm.internal.Intrinsics;

public final class UriRequest extends InternalRequest {
    public boolean keepAlive;

    public UriRequest(URI uri) {
        super(uri);
        Intrinsics.checkNotNullParameter(uri, "uri");
    }
}

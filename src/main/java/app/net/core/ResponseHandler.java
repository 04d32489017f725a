/*
 * Contract for one step that reads an HTTP response into a response object.
 */
package app.net.core;

import okhttp3.Response;

import java.io.IOException;

public interface ResponseHandler {
    boolean handle(Response httpResponse, BceResponse response) throws IOException;
}

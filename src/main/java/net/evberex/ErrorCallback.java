/*
 * Receives a request together with the error that ended it.
 */
package net.evberex;

import app.net2.HttpRequest;
import app.net.error.HttpRequestException;

public interface ErrorCallback {
    public void deliverError(HttpRequest<?> request,
                             HttpRequestException error);
}

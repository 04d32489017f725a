/*
 * Mutable holder for a RequestInitializer reference, marked with the Marker interface.
 */
package app.net.request;

import app.net.base.Marker;

public class RequestHolder implements Marker {

    public RequestInitializer builder;
}

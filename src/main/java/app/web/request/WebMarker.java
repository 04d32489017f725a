package app.web.request;

/**
 * Has no members, so implementing it changes no behavior beyond the type.
 */
public interface WebMarker {
    //This is just mark interface, nothing else
}

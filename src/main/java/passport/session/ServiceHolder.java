/*
 * Wraps one result callback in a private final field that is set once.
 */
package passport.session;

import app.passport.bridge.http.request.ResultCallback;

public final class ServiceHolder {
    private final ResultCallback service;

    public ServiceHolder(ResultCallback service) {
        this.service = service;
    }
}

package passport.session;

import app.passport.bridge.api.ui.ResultCallback;

public final class ServiceHolder {
    private final ResultCallback service;

    public ServiceHolder(ResultCallback service) {
        this.service = service;
    }
}

package app.net.dns.event;

import okhttp3.Call;

/** Told by MetricsEventListener when a call ends or fails, with the metrics gathered for it. */
public interface ConnectionEventHandler {
    void onConnectionEvent(Call call, RequestMetrics metrics);
}

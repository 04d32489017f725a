package app.net.dns.event;

import java.util.Map;

/** The headers of one request attempt, kept for its metrics. */
public class HeaderHolder {
    public Map<String, String> headers;
}

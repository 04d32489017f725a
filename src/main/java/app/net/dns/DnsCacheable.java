package app.net.dns;

import java.util.Map;

import app.net2.HttpRequest;
import app.response.ResponseBuilder;

/** A transport stack of the network stack: sends one request with the system headers. */
public interface DnsCacheable {
    ResponseBuilder execute(HttpRequest<?> request, Map<String, String> systemHeaders);
}

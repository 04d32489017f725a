package app.net.dns.event;

/** A request listener that the network stack's settings may carry. */
public interface ListenerMarker {
}

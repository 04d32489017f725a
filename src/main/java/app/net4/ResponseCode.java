package app.net4;

/** The outcome of sending one message over the push long connection. */
public enum ResponseCode {
    SUCCESS,
    AUTH_NOT_SUCCESSFUL,
    SOCKET_TIMEOUT,
    SOCKET_UN_INIT,
    SOCKET_EXCEPTION,
    REQUEST_PACKET_ERROR,
    REQUEST_PACKET_TOO_LARGE
}

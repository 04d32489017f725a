package app.net4;

/**
 * The outcome of sending one message over the push long connection, or of reading a reply's
 * compressed body; getCode is the number a reply keeps for it (SUCCESS is 0).
 */
public enum ResponseCode {
    SUCCESS,
    AUTH_NOT_SUCCESSFUL,
    SOCKET_TIMEOUT,
    SOCKET_UN_INIT,
    SOCKET_EXCEPTION,
    REQUEST_PACKET_ERROR,
    REQUEST_PACKET_TOO_LARGE,
    RESPONSE_DECOMPRESSED_FAILURE;

    public int getCode() {
        return ordinal();
    }
}

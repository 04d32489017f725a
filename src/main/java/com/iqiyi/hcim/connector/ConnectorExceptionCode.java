package com.iqiyi.hcim.connector;

/**
 * The outcome of putting a packet on the long connection. Each constant is one shared instance,
 * so a custom message set on it stays until it is set again.
 */
public enum ConnectorExceptionCode {
    SUCCESS,
    ERR_NOT_INITIALIZE,
    ERR_NOT_CONNECT,
    ERR_PACKET_EXCEPTION,
    ERR_PACKET_TOO_LARGE,
    ERR_SOCKET_EXCEPTION;

    public String customMessage;

    public String getCustomMessage() {
        return customMessage;
    }

    public ConnectorExceptionCode setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
        return this;
    }

    /** The failure as an exception to throw, named after the code. */
    public Exception getThrowableException() {
        return new Exception(customMessage == null ? name() : name() + ": " + customMessage);
    }
}

package com.norvabex.player.mctoplayer;

/** A playback error: its type and code, the server's code string and the details. */
public class MctoPlayerError {
    public int business;
    public int type;
    public String server_code;
    public String details;

    public MctoPlayerError() {
    }

    public MctoPlayerError(int business, int type, String serverCode, String details) {
        this.business = business;
        this.type = type;
        this.server_code = serverCode;
        this.details = details;
    }

    @Override
    public String toString() {
        return "MctoPlayerError{" + business + ", " + type + ", " + server_code + ", " + details + "}";
    }
}

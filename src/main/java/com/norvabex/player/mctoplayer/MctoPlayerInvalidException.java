package com.norvabex.player.mctoplayer;

/** A call on a player that is released or was never initialized. */
public class MctoPlayerInvalidException extends Exception {
    public MctoPlayerInvalidException(String message) {
        super(message);
    }
}

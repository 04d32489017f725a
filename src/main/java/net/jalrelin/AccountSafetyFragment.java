package net.jalrelin;

/**
 * Settings of the message connection: queueSize is the capacity of each subscription's queue of
 * received messages (a full queue drops the oldest message).
 */
public final class AccountSafetyFragment {
    public static int queueSize = 5000;
}

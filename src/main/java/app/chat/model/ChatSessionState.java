/*
 * Holds one process-wide static user id, pendingUid, which FinishActivityAction resets to 0.
 */
package app.chat.model;

public final class ChatSessionState {
    public static long pendingUid;
}

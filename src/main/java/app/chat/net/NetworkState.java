/*
 * Immutable value that describes one paging load: a LoadStatus plus an optional message and error.
 * Shared constants cover the four states that are not errors, while errors are built through
 * FACTORY.error so each can carry its own text and cause. Equality and hashing use all three
 * fields, so two errors match only when their messages and throwables are equal too.
 */
package app.chat.net;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkState {

    public final LoadStatus status;
    public final String msg;
    public final Throwable throwable;

    /**
     * This constructor keeps msg and throwable exactly as given; the mask constructor below is the
     * one that clears them.
     */
    public NetworkState(LoadStatus status, String msg, Throwable throwable, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.status = status;
        this.msg = msg;
        this.throwable = throwable;
    }

    public NetworkState(LoadStatus status, String msg, Throwable throwable, int mask) {
        // Mask bit 2 nulls msg and bit 4 nulls throwable, so mask 6 gives a bare status.
        this(status, (mask & 2) != 0 ? null : msg, (mask & 4) != 0 ? null : throwable, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NetworkState)) return false;
        NetworkState that = (NetworkState) other;
        if (this.status != that.status) return false;
        if (!Intrinsics.areEqual(this.msg, that.msg)) return false;
        return Intrinsics.areEqual(this.throwable, that.throwable);
    }

    @Override
    public int hashCode() {
        int result = this.status.hashCode();
        // msg and throwable may be null and then hash to 0; status is dereferenced, so it must be
        // non-null.
        result = result * 31 + (this.msg == null ? 0 : this.msg.hashCode());
        return result * 31 + (this.throwable != null ? this.throwable.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NetworkState(status=" + this.status + ", msg=" + this.msg + ", throwable=" + this.throwable + ')';
    }

    public static final NetworkStateFactory FACTORY = new NetworkStateFactory(null);

    /**
     * Because mask 6 clears the message and the error, each shared constant equals any other state
     * built from the same status with neither of them.
     */
    public static final NetworkState SUCCESS = new NetworkState(LoadStatus.SUCCESS, null, null, 6);
    public static final NetworkState EMPTY = new NetworkState(LoadStatus.EMPTY, null, null, 6);
    public static final NetworkState NO_MORE = new NetworkState(LoadStatus.NO_MORE, null, null, 6);
    public static final NetworkState LOADING = new NetworkState(LoadStatus.LOADING, null, null, 6);

    public static final class NetworkStateFactory {

        public NetworkStateFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public final NetworkState error(String msg, Throwable error) {
            // Unlike the shared constants, every call builds a fresh ERROR state that carries the
            // given text and cause, either of which may be null.
            return new NetworkState(LoadStatus.ERROR, msg, error, null);
        }

    }

}

/*
 * Generic wrapper that pairs a load status with optional data and an optional error, built through
 * the FACTORY helpers. success carries only data, loading() and error() carry none, and the
 * $default statics take a bit mask that decides whether the passed data is kept. Equality covers
 * status, data and exception.
 */
package app.chat.net;

import kotlin.jvm.internal.Intrinsics;

public final class Resource<T> {

    public final LoadStatus status;
    public final T data;
    public final Throwable exception;

    public Resource(LoadStatus status, T data, Throwable exception) {
        this.status = status;
        this.data = data;
        this.exception = exception;
    }

    public final boolean isSuccess() {
        // Only SUCCESS counts here; EMPTY and NO_MORE return false even though they are not
        // errors.
        return status == LoadStatus.SUCCESS;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Resource)) return false;
        Resource<?> that = (Resource<?>) other;
        if (this.status != that.status) return false;
        if (!Intrinsics.areEqual(this.data, that.data)) return false;
        return Intrinsics.areEqual(this.exception, that.exception);
    }

    @Override
    public int hashCode() {
        int result = this.status.hashCode();
        result = result * 31 + (this.data == null ? 0 : this.data.hashCode());
        return result * 31 + (this.exception != null ? this.exception.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Resource(status=" + this.status + ", data=" + this.data + ", exception=" + this.exception + ')';
    }

    public static final ResourceFactory FACTORY = new ResourceFactory(null);

    public static final class ResourceFactory {

        public ResourceFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Mask bit 1 discards the passed data, which matches loading(); with that bit clear, the
         * given data travels along with the LOADING status.
         */
        public static Resource loading$default(ResourceFactory factory, Object data, int mask) {
            if ((mask & 1) != 0) {
                data = null;
            }

            return new Resource<>(LoadStatus.LOADING, data, null);
        }

        public final <T> Resource<T> success(T data) {
            return new Resource<>(LoadStatus.SUCCESS, data, null);
        }

        public final <T> Resource<T> loading() {
            return new Resource<>(LoadStatus.LOADING, null, null);
        }

        /**
         * The data is always null here; error$default below is the variant that can keep data next
         * to the error.
         */
        public final <T> Resource<T> error(Throwable exception) {
            return new Resource<>(LoadStatus.ERROR, null, exception);
        }

        /**
         * Only mask bit 2 is checked, and it clears data; the exception is always passed through,
         * and with mask 0 the ERROR result keeps the given data.
         */
        public static Resource error$default(ResourceFactory factory, Throwable exception, Object data, int mask) {
            if ((mask & 2) != 0) {
                data = null;
            }

            return new Resource<>(LoadStatus.ERROR, data, exception);
        }
    }
}

/*
 * Abstract Throwable for app-level failures that carries a text for a toast. Each nested subclass
 * covers one failure kind and supplies its own fixed default text.
 */
package app.chat.net;

public abstract class AppError extends Throwable {

    public final String toastMessage;

    public AppError(Throwable cause, String toastMessage, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(cause);
        this.toastMessage = toastMessage;
    }

    public static final class NoNetworkError extends AppError {

        public NoNetworkError(Throwable cause, String toastMessage, int mask) {
            // Mask bit 2 swaps the given toastMessage for this class's fixed default text;
            // TimeoutError below follows the same rule.
            super(cause, (mask & 2) != 0 ? "没有网络连接" : toastMessage, null);
        }
    }

    public static final class TimeoutError extends AppError {

        public TimeoutError(Throwable cause, String toastMessage, int mask) {
            super(cause, (mask & 2) != 0 ? "网络请求超时，请稍后重试" : toastMessage, null);
        }
    }
}

package r.j.a;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.network.ApiErrorsKt;
import common.util.TabListenerFactory;

/**
 * The app's helper grab-bag under the name its callers use: Glide for a view, the conversion of
 * any failure into the app's API error, and the network-failure test.
 */
public final class m_2 {
    private m_2() {
    }

    /** Glide's request manager tied to the view's lifecycle. */
    public static RequestManager a(View view) {
        return Glide.with(view);
    }

    /** Any failure as the app's API error, so that callers can read its code and message. */
    public static Throwable a(Throwable error) {
        return ApiErrorsKt.toApiException(error);
    }

    /** Whether the failure comes from the connection (no network, unknown host, time-out). */
    public static boolean c(Throwable cause) {
        return TabListenerFactory.isNetworkError(cause);
    }
}

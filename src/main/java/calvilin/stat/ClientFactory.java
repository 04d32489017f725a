/*
 * Supplies a new OkHttpClient with default builder settings; StatReporter hands the INSTANCE
 * singleton to a lazy holder, so the client is built only on first use.
 */
package calvilin.stat;

import okhttp3.OkHttpClient;

public final class ClientFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ClientFactory INSTANCE = new ClientFactory();

    public ClientFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new OkHttpClient((new OkHttpClient.Builder()));
    }
}

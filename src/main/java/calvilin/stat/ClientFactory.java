package calvilin.stat;

import okhttp3.OkHttpClient;

public final class ClientFactory extends z.v.c.l implements z.v.b.a {
    public static final ClientFactory INSTANCE = new ClientFactory();

    public ClientFactory() {
        super(0);
    }

    /**
     * super(0) declares zero arity. Each invoke() builds a new f0_2.
     */
    @Override
    public Object invoke() {
        return new OkHttpClient((new OkHttpClient.Builder()));
    }
}

package app.core.nexus.proxy;

/** How the IM channel reaches its server: directly, or through an HTTP, SOCKS4 or SOCKS5 proxy. */
public class ProxyConfig {
    public enum Type {
        NONE,
        HTTP,
        SOCKS4,
        SOCKS5
    }

    public final Type type;
    public final String host;
    public final int port;
    public final String user;
    public final String password;

    public ProxyConfig(Type type, String host, int port, String user, String password) {
        this.type = type;
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }
}

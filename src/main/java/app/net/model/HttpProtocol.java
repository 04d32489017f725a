/*
 * Enumerates the two web schemes, each with its lowercase scheme name and default port; toString
 * gives the bare name, such as "https".
 */
package app.net.model;

public enum HttpProtocol {
    HTTP("http", 80),
    HTTPS("https", 443);

    public final String protocol;
    public final int defaultPort;

    private HttpProtocol(String protocol, int defaultPort) {
        this.protocol = protocol;
        this.defaultPort = defaultPort;
    }

    public final int getDefaultPort() {
        return this.defaultPort;
    }

    public String toString() {
        return this.protocol;
    }
}

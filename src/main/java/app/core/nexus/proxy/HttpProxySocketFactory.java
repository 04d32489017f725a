package app.core.nexus.proxy;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.SocketFactory;

/** Sockets tunnelled through an HTTP proxy with CONNECT (Basic authentication when a user is set). */
public class HttpProxySocketFactory extends SocketFactory {
    private final ProxyConfig config;

    public HttpProxySocketFactory(ProxyConfig config) {
        this.config = config;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = new Socket(config.host, config.port);
        StringBuilder request = new StringBuilder("CONNECT ").append(host).append(':').append(port)
                .append(" HTTP/1.1\r\nHost: ").append(host).append(':').append(port).append("\r\n");
        if (config.user != null) {
            String credentials = config.user + ":" + (config.password == null ? "" : config.password);
            request.append("Proxy-Authorization: Basic ")
                    .append(Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                    .append("\r\n");
        }
        request.append("\r\n");
        StringBuilder head = new StringBuilder();
        try {
            OutputStream out = socket.getOutputStream();
            out.write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            // The answer's head ends with an empty line; only its status line matters.
            InputStream in = socket.getInputStream();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    throw new IOException("HTTP proxy closed the connection");
                }
                head.append((char) b);
            }
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        String status = head.substring(0, head.indexOf("\r\n"));
        String[] parts = status.split(" ");
        if (parts.length < 2 || !"200".equals(parts[1])) {
            socket.close();
            throw new IOException("HTTP proxy refused the tunnel: " + status);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return createSocket(host.getHostAddress(), port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(address.getHostAddress(), port);
    }
}

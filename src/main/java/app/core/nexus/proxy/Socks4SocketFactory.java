package app.core.nexus.proxy;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.SocketFactory;

/** Sockets through a SOCKS4 proxy (CONNECT with the user id, the target's IPv4 address). */
public class Socks4SocketFactory extends SocketFactory {
    private final ProxyConfig config;

    public Socks4SocketFactory(ProxyConfig config) {
        this.config = config;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        byte[] address = InetAddress.getByName(host).getAddress();
        if (address.length != 4) {
            throw new IOException("SOCKS4 reaches IPv4 addresses only: " + host);
        }
        Socket socket = new Socket(config.host, config.port);
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        request.write(4);
        request.write(1);
        request.write(port >> 8);
        request.write(port);
        request.write(address);
        if (config.user != null) {
            request.write(config.user.getBytes(StandardCharsets.ISO_8859_1));
        }
        request.write(0);
        byte[] reply = new byte[8];
        try {
            OutputStream out = socket.getOutputStream();
            out.write(request.toByteArray());
            out.flush();
            new DataInputStream(socket.getInputStream()).readFully(reply);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        // 90 (0x5a) is "request granted".
        if (reply[1] != 90) {
            socket.close();
            throw new IOException("SOCKS4 proxy refused the connection: " + (reply[1] & 0xff));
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

package app.core.nexus.proxy;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.SocketFactory;

/**
 * Sockets through a SOCKS5 proxy: no authentication, or user name and password when a user is
 * set; the target goes by name so the proxy resolves it.
 */
public class Socks5SocketFactory extends SocketFactory {
    private final ProxyConfig config;

    public Socks5SocketFactory(ProxyConfig config) {
        this.config = config;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = new Socket(config.host, config.port);
        try {
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            boolean withPassword = config.user != null;
            out.write(withPassword ? new byte[]{5, 2, 0, 2} : new byte[]{5, 1, 0});
            out.flush();
            byte[] choice = new byte[2];
            in.readFully(choice);
            if (choice[1] == 2 && withPassword) {
                byte[] user = config.user.getBytes(StandardCharsets.UTF_8);
                byte[] password = (config.password == null ? "" : config.password).getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream auth = new ByteArrayOutputStream();
                auth.write(1);
                auth.write(user.length);
                auth.write(user);
                auth.write(password.length);
                auth.write(password);
                out.write(auth.toByteArray());
                out.flush();
                byte[] status = new byte[2];
                in.readFully(status);
                if (status[1] != 0) {
                    throw new IOException("SOCKS5 proxy refused the user");
                }
            } else if (choice[1] != 0) {
                throw new IOException("SOCKS5 proxy offers no usable authentication");
            }
            byte[] name = host.getBytes(StandardCharsets.ISO_8859_1);
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            request.write(new byte[]{5, 1, 0, 3});
            request.write(name.length);
            request.write(name);
            request.write(port >> 8);
            request.write(port);
            out.write(request.toByteArray());
            out.flush();
            byte[] reply = new byte[4];
            in.readFully(reply);
            if (reply[1] != 0) {
                throw new IOException("SOCKS5 proxy refused the connection: " + (reply[1] & 0xff));
            }
            // The bound address that follows is read and dropped.
            int length = reply[3] == 1 ? 4 : reply[3] == 4 ? 16 : in.readUnsignedByte();
            in.readFully(new byte[length + 2]);
            return socket;
        } catch (IOException e) {
            socket.close();
            throw e;
        }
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

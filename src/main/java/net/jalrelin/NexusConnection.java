/*
 * Owns one socket to a configured server and the reader and writer that carry packets over it.
 * connectUsingConfiguration picks the first server that accepts, attaches the shared PacketWriter
 * and NexusReader to the socket's streams, starts both and tells the global listeners. startTls
 * may then swap in a TLS socket; shutdown, disconnect and handleError tear the connection down.
 */
package net.jalrelin;

import app.core.nexus.packet.ErrorDetail;
import net.jalrelin.packet.Packet;
import app.net.host.HostAddress;
import com.iqiyi.hcim.connector.ConnectorExceptionCode;
import com.iqiyi.hcim.connector.ConnectorOutputStream;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.L;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import lombok.SneakyThrows;

public class NexusConnection extends BaseConnection {
    public Socket socket;
    public String errorMessage = null;
    public NexusReader reader;
    public PacketWriter writer;
    public boolean connected = false;
    /**
     * Set by shutdown and cleared before each connect. volatile makes each write visible to other
     * threads at once.
     */
    public volatile boolean closing = false;
    /**
     * Gates the global onConnected calls after a connect. shutdown clears it, so later connects on
     * this object stay silent until it is set true again.
     */
    public boolean notifyOnConnect = true;
    /**
     * Shutdown and a failed connect copy this into disconnected unless disconnected is already
     * true, then reset it to false.
     */
    public boolean pendingStop = false;
    public boolean disconnected = false;

    /**
     * 发送数据
     *
     * @param packet 数据包
     */
    public ConnectorExceptionCode send(Packet packet) {
        // The checks run in this order, so an uninitialised SDK reports ERR_NOT_INITIALIZE even
        // while disconnected, and a null packet is reported only once connected.
        if (HCSDK.INSTANCE.getSDKContext() == null) {
            return ConnectorExceptionCode.ERR_NOT_INITIALIZE;
        }
        if (!connected) {
            return ConnectorExceptionCode.ERR_NOT_CONNECT;
        }
        if (packet == null) {
            return ConnectorExceptionCode.ERR_PACKET_EXCEPTION;
        }
        return writer.sendPacket(packet);
    }

    public NexusConnection(NexusConfiguration configuration) {
        super(configuration);
    }

    public void disconnect() {
        // Acts only when reader and writer both exist and connected is true; it then shuts down
        // and clears disconnected.
        if (reader != null && writer != null) {
            L.d("Nexus disconnect, disconnectWithoutPresence.");
            if (connected) {
                L.d("Nexus disconnect, isConnected.");
                shutdown();
                L.d("Nexus disconnect, shutdown.");
                disconnected = false;
                return;
            }
            return;
        }
        L.d("Nexus disconnect, (connReader == null || connWriter == null)");
    }

    /**
     * Only fetches the socket's streams into input and output; callers point the reader and writer
     * at them. An IOException becomes an IO_ERROR NexusException, thrown unchecked through
     * SneakyThrows.
     */
    @SneakyThrows
    public final void initReaderAndWriter() {
        L.d("Nexus initReaderAndWriter");
        try {
            this.input = this.socket.getInputStream();
            this.output = this.socket.getOutputStream();
        } catch (IOException e) {
            throw new NexusException("NexusError establishing connection with server.", new ErrorDetail(ErrorDetail.Type.IO_ERROR, "NexusError establishing connection with server."), e);
        }
    }

    public void shutdown() {
        boolean wasConnected = this.pendingStop;
        if (!this.disconnected) {
            this.disconnected = wasConnected;
        }
        this.pendingStop = false;
        this.notifyOnConnect = false;
        try {
            Thread.sleep(150);
        } catch (Exception ex) {
        }
        if (this.reader != null) {
            this.reader.shutdown();
        }
        if (this.writer != null) {
            this.writer.shutdown();
        }
        // Any error closing the socket is caught and printed, including one from a null socket, so
        // the flags and streams below are still cleared.
        this.closing = true;
        try {
            this.socket.close();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        this.connected = false;
        this.input = null;
        this.output = null;
    }

    public void startTls() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        L.d("Nexus startTls");
        // Uses config.host and config.port, which a successful connectUsingConfiguration fills in.
        // The three nulls give the default key managers, trust managers and random source.
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, null, null);
        // wraps the current plain socket, which is replaced by the TLS one
        SSLSocket secureSocket = (SSLSocket) (this.socket = context.getSocketFactory().createSocket(this.socket, this.config.host, this.config.port, true));
        secureSocket.setUseClientMode(true);
        secureSocket.setEnabledProtocols(new String[]{"TLSv1.2"});
        // The streams are taken from the TLS socket, and the existing writer and reader are
        // re-pointed at them with the same 5333 port flag and 102400-byte buffer as the connect
        // path.
        initReaderAndWriter();
        if (this.writer != null) {
            this.writer.output = new ConnectorOutputStream(this.output, this.config.port == 5333);
        }
        if (this.reader != null) {
            this.reader.input = new BufferedInputStream(this.input, 102400);
        }
        // After an explicit handshake, the default HTTPS hostname verifier must accept config.host
        // for the session, or SSLPeerUnverifiedException is thrown.
        secureSocket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(this.config.host, secureSocket.getSession())) {
            throw new SSLPeerUnverifiedException("Server certificate does not match host " + this.config.host);
        }
        L.d("Nexus startTls, end.");
    }

    @SneakyThrows
    public void connectUsingConfiguration() {
        L.d("Nexus connectUsingConfiguration");
        // Servers are tried in list order and the first socket that opens wins. A failure is
        // dropped while servers remain and thrown on the last, so if two servers both refuse, the
        // second one's error is thrown.
        Iterator it = this.config.getServers().iterator();
        while (it.hasNext()) {
            HostAddress address = (HostAddress) it.next();
            NexusException exception = null;
            String host = address.fqdn;
            int port = address.port;
            try {
                if (this.config.socketFactory == null) {
                    this.socket = new Socket(host, port);
                } else {
                    this.socket = this.config.socketFactory.createSocket(host, port);
                }
                this.socket.setReceiveBufferSize(1024 * 2048);
                InetAddress address2 = this.socket.getInetAddress();
                L.d(String.format("Nexus connectUsingConfiguration, connect: %s(%s)", new Object[]{address2.getHostName(), address2.getHostAddress()}));
            } catch (UnknownHostException uhe) {
                exception = new NexusException("Could not connect to " + host + ":" + port, new ErrorDetail(ErrorDetail.Type.UNKNOWN_HOST), uhe);
            } catch (ConnectException ce) {
                exception = new NexusException("ConnectException connecting to " + host + ":" + port, new ErrorDetail(ErrorDetail.Type.CONNECT_FAILED), ce);
            } catch (IOException ioe) {
                exception = new NexusException("IOException connecting to " + host + ":" + port, new ErrorDetail(ErrorDetail.Type.IO_ERROR), ioe);
            } catch (Throwable ex) {
                exception = new NexusException(ex);
            }
            if (exception == null) {
                NexusConfiguration nexusConfiguration = this.config;
                nexusConfiguration.host = address.fqdn;
                nexusConfiguration.port = address.port;
                break;
            } else if (!it.hasNext()) {
                throw exception;
            }
        }
        this.closing = false;
        L.d("Nexus initConnection");
        // The old reader and writer are dropped before the streams are fetched, so a failure there
        // leaves both null.
        this.reader = null;
        this.writer = null;
        initReaderAndWriter();
        try {
            // Both come from holder instances, so each connect re-attaches the same objects to
            // this connection and reopens them by clearing closed.
            PacketWriter newWriter = PacketWriter.WriterHolder.instance;
            newWriter.connection = this;
            BaseConnection writerConnection = newWriter.connection;
            newWriter.output = new ConnectorOutputStream(writerConnection.output, writerConnection.config.port == 5333);
            newWriter.closed = false;
            this.writer = newWriter;
            NexusReader newReader = NexusReader.ReaderHolder.instance;
            L.d("NexusReader newConnection");
            newReader.connection = this;
            newReader.input = new BufferedInputStream(newReader.connection.input, 102400);
            newReader.closed = false;
            this.reader = newReader;
            // restart the writer's send task on the shared executor
            PacketWriter currentWriter = this.writer;
            Future future = currentWriter.writerFuture;
            // Any earlier write task is cancelled with interrupt before a new WriteTask is
            // submitted. The executor is fetched from HCSDK only while the writer has none.
            if (future != null) {
                future.cancel(true);
            }
            if (currentWriter.executor == null) {
                currentWriter.executor = HCSDK.INSTANCE.getExecutor();
            }
            currentWriter.writerFuture = currentWriter.executor.submit(new WriteTask(currentWriter));
            this.reader.startup();
            // Set only after the reader starts, so send refuses packets until the whole setup
            // succeeds.
            this.connected = true;
            if (this.notifyOnConnect) {
                for (ConnectionListener listener : Collections.unmodifiableCollection(globalListeners)) {
                    listener.onConnected(this);
                }
            }
        } catch (Exception e) {
            // Each part built so far is closed and cleared, with close errors ignored. The
            // disconnect flags are then settled as in shutdown, and the original exception is
            // rethrown.
            L.d("Nexus initConnection, error: " + e);
            if (this.writer != null) {
                try {
                    this.writer.shutdown();
                } catch (Throwable ignore) {
                }
                this.writer = null;
            }
            if (this.reader != null) {
                try {
                    this.reader.shutdown();
                } catch (Throwable ignore) {
                }
                this.reader = null;
            }
            if (this.input != null) {
                try {
                    this.input.close();
                } catch (Throwable ignore) {
                }
                this.input = null;
            }
            if (this.output != null) {
                try {
                    this.output.close();
                } catch (Throwable ignore) {
                }
                this.output = null;
            }
            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (Exception ignore) {
                }
                this.socket = null;
            }
            boolean wasDisconnected = this.pendingStop;
            if (!this.disconnected) {
                this.disconnected = wasDisconnected;
            }
            this.pendingStop = false;
            this.connected = false;
            throw e;
        }
    }

    public synchronized void handleError(Throwable why) {
        int i;
        // i counts closed halves: a null or closed reader adds one, and a null or closed writer
        // adds one.
        if (this.reader != null && !this.reader.closed) {
            i = 0;
        } else {
            i = 1;
        }
        if (this.writer == null || this.writer.closed) {
            i++;
        }
        // nothing to do when reader and writer are both already closed
        if (i != 2) {
            // Both halves are marked closed first, so a later call finds i equal to 2 and does
            // nothing. synchronized keeps two calls from overlapping.
            if (this.reader != null) {
                this.reader.closed = true;
            }
            if (this.writer != null) {
                this.writer.closed = true;
            }
            shutdown();
            for (ConnectionCloseListener listener : this.listeners) {
                try {
                    listener.connectionClosedOnError(why);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

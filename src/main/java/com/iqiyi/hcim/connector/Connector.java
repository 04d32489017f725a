/*
 * Keeps one socket connection to the IM server and runs the login protocol over it. connectSocket
 * opens the connection and registers this singleton as its close listener and packet listener.
 * authenticate then sends an auth packet, waits for the matching reply, and records the login
 * flag, session data in preferences and ConnState transitions. Outgoing protobuf messages are
 * serialized, given a header with business type, length and MD5, and sent; request-reply calls
 * subscribe with a type-and-id filter before sending and wait a bounded time. Incoming packets
 * enter at onArcaneReceive: business 3 is decoded for qimMessageListener and other businesses go
 * to dataListener. init supplies the context and domain that the connection and session storage
 * use; several entry points are synchronized on the singleton, while negotiate, the message
 * senders and the receive path are not.
 */
package com.iqiyi.hcim.connector;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.BaseSignal;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.entity.KickoffCommand;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.proto.nano.ProtoPackets;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QAuth;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QAuthResponse;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QCommand;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QError;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QLogout;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QMessage;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QMessageResponse;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QNegotiation;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QNegotiationResponse;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QNotice;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QPing;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QSignal;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QSignalResponse;
import com.iqiyi.hcim.proto.nano.ProtoPackets.QYOneMessage;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;
import com.iqiyi.hcim.utils.encode.EncoderUtils;
import com.iqiyi.hcim.utils.xmpp.XMPPUtils;

import net.jalrelin.BaseConnection;
import net.jalrelin.ConnectionCloseListener;
import net.jalrelin.NexusConfiguration;
import net.jalrelin.NexusConnection;
import net.jalrelin.NexusException;
import net.jalrelin.Subscription;
import com.nexus.conn.filter.AndFilter;
import com.nexus.conn.filter.IdFilter;
import net.jalrelin.filter.MessageFilter2;
import com.nexus.conn.filter.TypeFilter;
import app.net.host.HostAddress;
import im.proto.HeartbeatPacket;
import im.proto.ProtoConverter;

import java.net.SocketException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Single-instance enum that implements both listener interfaces, so connectSocket can register
 * INSTANCE itself for close events and incoming packets.
 */
public enum Connector implements ConnectionCloseListener, ArcaneListener {
    INSTANCE;


    // 鉴别类型，选择鉴别方式
    public enum SaslType {
        ATOKEN("atoken"),
        DEVICE("anonymous"),
        PASSPORT("passport_authcookie"),
        QTOKEN("qtoken"),
        OPEN_APP("open_app"),
        DEMO("demo");

        public String value;

        SaslType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public interface ConnectorCallback {
        void onSocketConnected();

        void onSocketClosed();

        void onSocketClosedOnError(Throwable error);
    }

    /**
     * A successful result has a null code. Failure codes come from processConnectException:
     * ERROR_CONNECT for a refused connection, ERROR_NETWORK for any other NexusException,
     * ERROR_OTHER for everything else.
     */
    public static class ConnectResult {
        public static final String ERROR_CONNECT = "C00001";
        public static final String ERROR_PROTO = "C00002";
        public static final String ERROR_NETWORK = "C00003";
        public static final String ERROR_OTHER = "C00004";

        public boolean success;
        public String code;
        public String message;

        public ConnectResult(boolean success) {
            this.success = success;
        }

        public ConnectResult(boolean success, String code, String message) {
            this.success = success;
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public Context context; // context of process
    public String domain;
    /**
     * Replaced by getConnection whenever the current configuration has no usable first server, and
     * dropped by init when the domain changes.
     */
    public NexusConnection connection; // connector
    public ConnectorCallback connectorCallback;

    public QimMessageListener qimMessageListener;
    public DataListener dataListener; // 数据监听器

    /**
     * Set to true only by processLoginResult on OK or REPEAT_LOGIN. It is cleared on socket close,
     * on a kickoff command or conflict error, and when logout gets a reply.
     */
    public boolean isQimLoginSuccess; // whether logged in to the qim server
    public boolean mDebuggerEnable;

    /**
     * Returns the current connection if its configuration has a usable first server,
     * otherwise a new connection for the domain.
     */
    private NexusConnection getConnection() {
        // Reads the field once into a local so the checks below all look at the same object.
        BaseConnection conn = connection;
        if (conn != null) {
            NexusConfiguration configuration = conn.config;
            // The existing connection is reused only when its config exists, its server list is
            // non-empty and the first server's fqdn is non-empty. Otherwise a fresh connection for
            // the current domain replaces the field.
            if (configuration != null && configuration.getServers() != null
                    && !conn.config.getServers().isEmpty()
                    && !TextUtils.isEmpty(((HostAddress) conn.config.getServers().get(0)).fqdn)) {
                return connection;
            }
        }
        NexusConfiguration conf = new NexusConfiguration(domain);
        NexusConfiguration.SecurityMode disabled = NexusConfiguration.SecurityMode.disabled;
        connection = new NexusConnection(conf);
        return connection;
    }

    /**
     * Returns at once if already connected. Otherwise it connects using the configuration and, on
     * success, hooks this singleton in as close listener and packet listener before telling
     * connectorCallback.
     */
    public synchronized ConnectResult connectSocket() {
        Throwable con_ex = null;
        try {
            NexusConnection connection = getConnection();
            if (connection.connected) {
                L.d("Connector, connectSotestcket, isConnected! Return True.");
                return new ConnectResult(true);
            }
            QuillHelper.writeLog("Connector, connectSocket, begin.");
            connection.connectUsingConfiguration();
            QuillHelper.writeLog("Connector, connectSocket, connection isConnected: " + connection.connected);
            if (connection.connected) {
                // The contains check keeps a reconnect of the same connection from adding this
                // listener twice, which would double every close callback.
                if (!connection.listeners.contains(this)) {
                    connection.listeners.add(this);
                }
                connection.arcaneListener = this;

                if (connectorCallback != null) { // only listen socket connected
                    connectorCallback.onSocketConnected();
                }
                return new ConnectResult(true);
            }
        } catch (Throwable e) {
            con_ex = e;
        }
        // con_ex is still null here when the connect call returned without error but the
        // connection is not connected; that case becomes ERROR_OTHER with "null throwable".
        ConnectResult result = processConnectException(con_ex);
        // Plain network failures skip onConnectError. For example, a NexusException with no cause
        // gives C00003 and is skipped, while a refused connection gives C00001 and is not.
        if (!ConnectResult.ERROR_NETWORK.equals(result.getCode())) {
            onConnectError();
        }
        return result;
    }

    private synchronized void onConnectError() {
    }

    /**
     * Process ConnectException, and return the string code.
     */
    private ConnectResult processConnectException(Throwable con_ex) {
        if (con_ex == null) {
            return new ConnectResult(false, ConnectResult.ERROR_OTHER, "null throwable");
        }
        L.w(con_ex);
        if (con_ex instanceof NexusException) {
            NexusException nex = (NexusException) con_ex;
            Throwable cause = nex.cause;
            // A missing cause or an empty cause message both end up as "", which falls to
            // ERROR_NETWORK below.
            String message = cause != null ? cause.getMessage() : "";
            if (TextUtils.isEmpty(message)) {
                message = "";
            }
            // Plain substring match on the cause's message; a cause reading "connect failed:
            // Connection refused" yields ERROR_CONNECT with that text as the message.
            if (message.contains("Connection refused")) {
                return new ConnectResult(false, ConnectResult.ERROR_CONNECT, message);
            } else {
                return new ConnectResult(false, ConnectResult.ERROR_NETWORK, message);
            }
        } else {
            return new ConnectResult(false, ConnectResult.ERROR_OTHER, con_ex.getMessage());
        }
    }

    /**
     * Goes through getConnection, so if the current config is unusable a new connection is built
     * and then disconnected. An exception skips the ConnState update, leaving the state unchanged.
     */
    public synchronized void disconnect() {
        try {
            getConnection().disconnect();
            ConnState.INSTANCE.setConnState(6000);
        } catch (Exception ignore) {
            L.e("Connector disconnect", ignore);
        }
    }

    /**
     * Any exception from looking up or querying the connection is logged and reported as not
     * connected.
     */
    public boolean isNexusConnected() {
        try {
            return getConnection().connected;
        } catch (Exception e) {
            L.e("Connector isNexusConnected, check connected", e);
            return false;
        }
    }

    @Override
    public void connectionClosed() {
        L.d("Connector, connectionClosed");
        // The login flag is cleared before the callback runs, so the callback already sees
        // isQimLoginSuccess as false.
        setQimDisconnected();
        if (connectorCallback != null) {
            connectorCallback.onSocketClosed();
        }
    }

    @Override
    public void connectionClosedOnError(Throwable e) {
        L.d("Connector, connectionClosedOnError");
        setQimDisconnected();
        if (connectorCallback != null) {
            connectorCallback.onSocketClosedOnError(e);
        }

        // Socket errors are also printed to the stack trace, in addition to the callback above.
        if (e instanceof SocketException) {
            e.printStackTrace();
        }
    }

    /**
     * Reconnection hooks only log; they change neither the connection nor the login flag.
     */
    public void reconnectingIn(int seconds) {
        L.d("Connector, reconnectingIn " + seconds + "s");
    }

    public void reconnectionSuccessful() {
        L.d("Connector, reconnectionSuccessful");
    }

    public void reconnectionFailed(Exception e) {
        L.e("Connector, reconnectionFailed");
    }

    /**
     * True once init has stored a non-null context.
     */
    public boolean hasInit() {
        return context != null;
    }

    private void setQimDisconnected() {
        L.d("Connector, setQimDisconnected");
        isQimLoginSuccess = false;
    }

    private void setQimLoginSuccess() {
        L.d("Connector, setQimConnected");
        isQimLoginSuccess = true;
    }

    public boolean isQimLoginSuccess() {
        return isQimLoginSuccess;
    }

    /**
     * The connection is discarded only when the domain differs from the stored one. A repeat call
     * with the same domain keeps the current connection, subject to getConnection's server check.
     */
    public void init(Context ctx, String domain, boolean isDebug) {
        context = ctx;
        mDebuggerEnable = isDebug;
        if (!TextUtils.equals(this.domain, domain)) {
            this.domain = domain;
            this.connection = null;
        }
        connection = getConnection();
    }

    /**
     * Matches incoming packets by type and id. Callers pass the request's mId, so only the reply
     * carrying that same id reaches the waiting subscription.
     */
    private MessageFilter2 buildTypeIdFilter(int type, String id) {
        return new AndFilter(new TypeFilter(type), new IdFilter(id));
    }

    /**
     * Any other code maps to AUTH_FAILED. A null code makes the string switch throw, which
     * authenticate turns into SESSION_TIMEOUT.
     */
    private LoginResult toLoginResult(String code) {
        switch (code) {
            case "A00000":
                return LoginResult.OK;
            case "A00005":
                return LoginResult.NOT_LAST_DEVICE;
            case "A00006":
                return LoginResult.BIND_ERROR;
            case "A00007":
                return LoginResult.REPEAT_LOGIN;
            case "A10000":
                return LoginResult.SERVER_UNKNOWN;
        }
        return LoginResult.AUTH_FAILED;
    }

    /**
     * The constants are shared singletons, and setCode, setMessage and setMid write onto the
     * constant itself and return it. A later result therefore overwrites what an earlier one held,
     * and constants built without a code keep whatever code was last set.
     */
    public enum LoginResult {
        OK("A00000"),

        SESSION_TIMEOUT,

        SOCKET_TIMEOUT,

        AUTH_FAILED,

        STATE_ERROR,

        ALREADY_CONNECTED,

        NOT_LAST_DEVICE("A00005"),

        BIND_ERROR("A00006"),

        REPEAT_LOGIN("A00007"),

        SERVER_UNKNOWN("A10000"),
        OTHER_ERROR;

        LoginResult() {
        }

        LoginResult(String c) {
            code = c;
        }

        public String code;
        public String message;

        public String mid;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getMid() {
            return mid;
        }

        public LoginResult setCode(String code) {
            this.code = code;
            return this;
        }

        public LoginResult setMessage(String message) {
            this.message = message;
            return this;

        }
        public LoginResult setMid(String mid) {
            this.mid = mid;
            return this;
        }

        @Override
        public String toString() {
            // For example, SESSION_TIMEOUT with mid "m1", code "C00002" and message "no response"
            // prints as "[SESSION_TIMEOUT] <m1>(C00002) no response"; null parts are left out.
            return "[" + name() + "] "
                    + (mid == null ? "" : "<" + mid + ">")
                    + (code == null ? "" : "(" + code + ")")
                    + (message != null ? (" " + message) : "");
        }
    }

    /**
     * Steps in order: short-circuit if already logged in, make sure the socket is up, send the
     * auth packet, wait up to 10 seconds for the type-5 reply with the same id, then interpret it.
     * Any throwable becomes SESSION_TIMEOUT, with the exception's simple class name as the code.
     */
    public synchronized LoginResult authenticate(ImLoginInfo info, ImDevice device) {
        try {
            // Both the flag and a valid ConnState are required; a set flag with an invalid state
            // goes on to authenticate again.
            if (isQimLoginSuccess && ConnState.INSTANCE.isValidState()) {
                L.d("Connector authenticate, already connected.");
                ConnState.INSTANCE.onAlreadyLoggedIn();
                return LoginResult.ALREADY_CONNECTED;
            }

            if (!isNexusConnected()) {
                QuillHelper.writeLog("authenticate, isNexusConnected : false.");
                // A failed reconnect reports SOCKET_TIMEOUT and carries the ConnectResult code,
                // such as C00001 or C00003.
                ConnectResult result = connectSocket();
                if (!result.isSuccess()) {
                    ConnState.getInstance().onLoginTimeout();
                    return LoginResult.SOCKET_TIMEOUT
                            .setCode(result.getCode())
                            .setMessage(result.getMessage());
                }
            }

            QAuth authXX = ProtoConverter.buildAuth(info, device);
            ProtoPackets.QYOneMessage messageXX = ProtoConverter.wrapMessage(authXX);
            MessageFilter2 filterXX = buildTypeIdFilter(5, authXX.mId);

            L.d("ConnState is " + ConnState.INSTANCE.getConnState());
            QYOneMessage respXX = sendAndCollectOne("auth_" + authXX.mId, filterXX, messageXX, 10, TimeUnit.SECONDS);
            if (respXX == null) {
                ConnState.getInstance().onLoginTimeout();
                return LoginResult.SESSION_TIMEOUT
                        .setCode(ConnectResult.ERROR_PROTO)
                        .setMessage("no response")
                        .setMid(authXX.mId);
            } else {
                L.d("Connector authenticate, recvOne type: " + respXX.getElementCase());
                String responseAsString = "response: " + respXX.toString();
                QAuthResponse authRsp = respXX.getAuthrsp();
                // A reply matched the filter but holds no auth response; this is counted as
                // incorrect login, and the whole reply text is kept as the message.
                if (authRsp == null) {
                    ConnState.getInstance().onLoginIncorrect();
                    return LoginResult.AUTH_FAILED
                            .setMessage(responseAsString)
                            .setMid(authXX.mId);
                }

                L.d("Connector authenticate, message: (" + authRsp.code + ") " + authRsp.msg);
                // The mid is stamped after processLoginResult, so it also ends up on the
                // SESSION_TIMEOUT it may return.
                return processLoginResult(info, device, authRsp)
                        .setMid(authXX.mId);
            }
        } catch (Throwable e) {
            ConnState.getInstance().onLoginTimeout();
            String cls = e.getClass().getSimpleName();
            String msg = HCTools.codeLocation(e) + e.getMessage();
            L.e("Connector authenticate, " + cls + ": " + msg);
            return LoginResult.SESSION_TIMEOUT
                    .setCode(cls)
                    .setMessage(msg);
        }
    }

    /**
     * REPEAT_LOGIN is handled like OK: session data is stored and the flag is set. BIND_ERROR and
     * SERVER_UNKNOWN are reported as SESSION_TIMEOUT carrying the mapped code; for example
     * "A00006" returns SESSION_TIMEOUT with code A00006. All other codes keep their mapped
     * constant, with the server's code and msg attached.
     */
    private LoginResult processLoginResult(ImLoginInfo info, ImDevice device, QAuthResponse authRsp) {
        LoginResult result = toLoginResult(authRsp.code);
        switch (result) {
            case REPEAT_LOGIN:
            case OK: {
                ConnState.getInstance().onLoginSuccess(info, device);
                storeSessionInfo(authRsp.sessionId, authRsp.hydratoken);
                setQimLoginSuccess();
                return result;
            }
            case BIND_ERROR:
            case SERVER_UNKNOWN: {
                ConnState.getInstance().onLoginTimeout();
                return LoginResult.SESSION_TIMEOUT
                        .setCode(result.getCode())
                        .setMessage(result.getMessage())
                        .setMid(result.getMid());
            }
            default: {
                ConnState.getInstance().onLoginIncorrect();
                return result.setCode(authRsp.code).setMessage(authRsp.msg);
            }
        }
    }

    /**
     * The session id stored here is what logoutQim reads back to build the logout packet.
     */
    private synchronized void storeSessionInfo(String sessionId, String hydratoken) {
        HCPrefUtils.setQimSessionId(context, sessionId);
        HCPrefUtils.setHydraToken(context, hydratoken);
    }

    /**
     * Sends a negotiation request and waits up to 5 seconds for the type-16 reply. TLS is started
     * on the current connection only if the reply asks for it. A reply without a negotiation
     * response counts as no TLS and still returns true; any exception returns false.
     */
    public boolean negotiate() {
        try {
            QNegotiation nego = ProtoConverter.buildNegotiation(true);
            ProtoPackets.QYOneMessage message = ProtoConverter.wrapMessage(nego);
            MessageFilter2 filter = buildTypeIdFilter(16, nego.mId);

            QYOneMessage respXX = sendAndCollectOne("negotiate_" + nego.mId, filter, message, 5, TimeUnit.SECONDS);
            CodeUtils.checkNotNull(respXX);
            QNegotiationResponse negResponse = respXX.getNegrsp();
            boolean needTls = negResponse != null && negResponse.needTLS;
            L.d("Connector negotiate, negResponse needTls: " + needTls);
            if (needTls) {
                connection.startTls();
                L.d("Connector negotiate, start Tls successful!");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            L.e("Connector negotiate, error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Sends a bare heartbeat packet straight on the connection, not wrapped in an Arcane and with
     * no reply awaited. A non-success send code is turned into its exception and caught, so the
     * caller sees only false.
     */
    public synchronized boolean ping() {
        try {
            HeartbeatPacket hbp = new HeartbeatPacket();
            ConnectorExceptionCode code = getConnection().send(new PacketConverter(hbp));
            if (code != ConnectorExceptionCode.SUCCESS) {
                throw code.getThrowableException();
            }
            return true;
        } catch (Exception e) {
            QuillHelper.writeLog("[exception] Connector ping ConnectorExceptionCode: " + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Round trip at the IM layer: succeeds only if a type-7 reply with the ping's id arrives
     * within 5 seconds.
     */
    public synchronized boolean pingIm() {
        QPing ping = ProtoConverter.buildPing();
        QYOneMessage message = ProtoConverter.wrapMessage(ping);
        MessageFilter2 filter = buildTypeIdFilter(7, ping.mId);

        L.d("pingIm start");
        QYOneMessage sendAndCollectRet = sendAndCollectOne("ping_" + ping.mId, filter, message, 5, TimeUnit.SECONDS);
        L.d("pingIm finish");
        return sendAndCollectRet != null;
    }

    /**
     * The subscription is registered before sending so that a fast reply cannot arrive unseen, and
     * it is always unsubscribed in finally. Every failure (no connection, a send error rethrown by
     * sendOne, an interrupt while waiting) is printed and yields null, so callers cannot tell a
     * failed send from a timeout.
     */
    private QYOneMessage sendAndCollectOne(String tag,
                                           MessageFilter2 filter,
                                           QYOneMessage message, long timeout, TimeUnit unit) {
        Subscription subscription = null;
        ConnectorExceptionCode code = null;
        QYOneMessage respXX = null;
        try {
            BaseConnection connection = this.connection;
            // Uses the field, not getConnection, so a missing connection ends in null instead of
            // creating one.
            if (connection == null) {
                throw new NullPointerException();
            }
            subscription = new Subscription(connection, filter);
            connection.subscriptions.add(subscription);
            code = sendOne(message);
            QuillHelper.writeLog("Connector, sendAndCollectOne result: " + code.name() + ", " + tag);
            if (code == ConnectorExceptionCode.SUCCESS) {
                L.d("sendOne state: Success");
                try {
                    // Blocks for at most the given timeout for the first packet that passes the
                    // filter.
                    respXX = subscription.queue.poll(timeout, unit);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            } else {
                L.d("sendOne state: Fail");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
        return respXX;
    }

    /**
     * All IM protobuf traffic goes out under business 3. The method either returns SUCCESS or
     * throws the code's exception, undeclared, through sneakyThrow, so callers must catch
     * Throwable-level failures.
     */
    private ConnectorExceptionCode sendOne(QYOneMessage message) {
        try {
            byte[] payload = MessageNano.toByteArray(message);
            ConnectorExceptionCode code = castArcane(3, payload);
            L.printProtoSent(message);
            if (code != ConnectorExceptionCode.SUCCESS) {
                throw code.getThrowableException();
            }
            return code;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Rethrows the given throwable unchanged, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reports problems as codes instead of throwing. Null or empty data gives
     * ERR_PACKET_EXCEPTION, and payloads of 0x1000000 (16,777,216) bytes or more give
     * ERR_PACKET_TOO_LARGE, so a 20,000,000-byte payload is refused before hashing. Any exception
     * while building or sending is logged and mapped to ERR_SOCKET_EXCEPTION.
     */
    private ConnectorExceptionCode castArcane(int business, byte[] data) {
        if (data == null || data.length == 0) {
            return ConnectorExceptionCode.ERR_PACKET_EXCEPTION;
        }
        try {
            if (data.length >= 0x1000000) {
                return ConnectorExceptionCode.ERR_PACKET_TOO_LARGE;
            }
            byte[] md5 = EncoderUtils.encodeMD5Byte(data);
            // The header records business type, payload length and the MD5 of the payload.
            Spell spell = Spell.build(business, data.length, md5);
            Arcane arcane = new Arcane(spell, data);
            PacketConverter convertable = new PacketConverter(arcane);
            NexusConnection connection = getConnection();
            return connection.send(convertable);
        } catch (Throwable throwable) {
            QuillHelper.writeLog("[Exception] Connector castArcane: " + throwable.toString());
        }
        return ConnectorExceptionCode.ERR_SOCKET_EXCEPTION;
    }

    /**
     * Entry point for other business types. It returns the same codes as castArcane and waits for
     * no reply.
     */
    public ConnectorExceptionCode sendData(int business, byte[] data) {
        return castArcane(business, data);
    }

    /**
     * Fire-and-forget acknowledgement; send failures are printed and not reported to the caller.
     */
    public void sendSignalResponse(String mid, long stamp) {
        QSignalResponse response = ProtoConverter.buildSignalResponse(mid);
        try {
            sendOne(ProtoConverter.wrapMessage(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessageResponse(String mid, BaseMessage.SessionType sessionType) {
        try {
            QMessageResponse response = ProtoConverter.buildMessageResponse(mid, sessionType);
            // Only SUCCESS can reach the log line, because sendOne throws on any other code.
            ConnectorExceptionCode result = sendOne(ProtoConverter.wrapMessage(response));
            QuillHelper.writeLog("Connector, sendMessageResponse IM-ack result:" + result.name() + ", " + mid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * send Im BaseCommand
     *
     * @throws TimeoutException
     */
    public String sendImCommand(BaseCommand cmd) throws TimeoutException {
        // Waits up to 5 seconds for a type-9 reply matching the command's proto id. It throws
        // TimeoutException whenever no reply is collected, including when the send itself failed.
        QCommand qCommand = ProtoConverter.toQCommand(cmd);
        ProtoPackets.QYOneMessage message = ProtoConverter.wrapMessage(qCommand);
        MessageFilter2 filter = buildTypeIdFilter(9, qCommand.mId);

        boolean isOk = sendAndCollectOne("im_cmd_" + cmd.getMessageId(), filter, message, 5, TimeUnit.SECONDS) != null;
        if (!isOk) {
            throw new TimeoutException("Command Timeout.");
        }
        return cmd.getMessageId();
    }

    /**
     * send Im BaseMessage
     *
     * @throws TimeoutException
     */
    public String sendImMessage(BaseMessage msg) throws TimeoutException {
        // Same pattern as sendImCommand, but uses a type-3 reply filter.
        QMessage qMessage = ProtoConverter.toQMessage(msg);
        ProtoPackets.QYOneMessage userMessage = ProtoConverter.wrapMessage(qMessage);
        MessageFilter2 filter = buildTypeIdFilter(3, qMessage.mId);

        boolean isOk = sendAndCollectOne("im_msg_" + msg.getMessageId(), filter, userMessage, 5, TimeUnit.SECONDS) != null;
        if (!isOk) {
            throw new TimeoutException("Message Timeout.");
        }
        return msg.getMessageId();
    }

    public String sendBaseMessage(BaseMessage msg) throws TimeoutException {
        // Order matters: commands are checked first, then notices. Notices are sent without
        // waiting for a reply and never raise TimeoutException.
        if (msg instanceof BaseCommand) {
            return sendImCommand((BaseCommand) msg);
        } else if (msg instanceof BaseNotice) {
            return sendImNotice((BaseNotice) msg);
        } else {
            return sendImMessage(msg);
        }
    }

    public synchronized void logout(HCLogin.Callback callback) {
        try {
            // Any exception from logoutQim is passed to the callback as OTHER_ERROR with the
            // exception's message.
            logoutQim(callback);
        } catch (Exception e) {
            L.e("Connector logout, " + e.getClass().getSimpleName() + ": " + e.getMessage());
            if (callback != null) {
                callback.onFailure(HCLogin.ResultCode.OTHER_ERROR.setMessage(e.getMessage()));
            }
        }
    }

    /**
     * Returns the notice id even when sending failed; the failure is only printed.
     */
    private String sendImNotice(BaseNotice notice) {
        QNotice qNotice = ProtoConverter.toQNotice(notice);
        ProtoPackets.QYOneMessage message = ProtoConverter.wrapMessage(qNotice);
        try {
            sendOne(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notice.getMessageId();
    }

    /**
     * If not logged in, it reports success at once and leaves ConnState untouched. Otherwise the
     * same logout packet, with the same mId, is sent up to three times and each attempt waits 5
     * seconds for a type-12 reply, so it can block for about 15 seconds.
     */
    private void logoutQim(HCLogin.Callback callback) {
        if (!isQimLoginSuccess) {
            L.d("Connector logoutQim, already disconnected.");
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        String session_id = HCPrefUtils.getQimSessionId(context);
        QLogout logout = ProtoConverter.buildLogout(session_id);
        QYOneMessage userMessage = ProtoConverter.wrapMessage(logout);

        MessageFilter2 filterX = buildTypeIdFilter(12, logout.mId);
        QYOneMessage respXX = null;
        int times = 0;
        // up to three attempts
        while (respXX == null && times++ < 3) {
            respXX = sendAndCollectOne("logout_" + logout.mId, filterX, userMessage, 5, TimeUnit.SECONDS);
        }
        // The flag is cleared only when the server answered. The callback success and
        // ConnState.onLogout below run either way.
        if (respXX != null) {
            setQimDisconnected();
        }

        if (callback != null) {
            callback.onSuccess();
        }
        ConnState.getInstance().onLogout();
    }

    /**
     * Starts TLS on the field directly; if there is no connection, the resulting exception returns
     * false.
     */
    public boolean testTls() {
        try {
            connection.startTls();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * processQimArcane calls these methods without a null check, so a listener must be set before
     * business-3 packets arrive.
     */
    public interface QimMessageListener {
        void onMessageReceived(BaseMessage baseMessage);

        void onMessageResponseReceived(String messageId);

        void onSignalReceived(BaseSignal baseSignal);

        void onNoticeReceived(BaseNotice baseNotice);

        void onErrorReceived(BaseError baseError);

        void onCommandReceived(BaseCommand baseCommand);
    }

    public void setQimMessageListener(QimMessageListener qimMessageListener) {
        this.qimMessageListener = qimMessageListener;
    }

    public long getUserId() {
        NexusConnection connection = getConnection();
        // The user string is taken from the connection's errorMessage only when pendingStop is
        // set; otherwise null goes to parseUserId, and the id is then turned into a number by
        // NumUtils.parseLong.
        String username = connection.pendingStop ? connection.errorMessage : null;
        String id = XMPPUtils.parseUserId(username);
        return NumUtils.parseLong(id);
    }

    @Override
    public void onArcaneReceive(Arcane arcane) {
        // With no dataListener, every packet is dropped, including IM packets of business 3.
        if (dataListener == null) {
            L.d("Connector onArcaneReceive: dataListener == null");
            return;
        }
        int biz = arcane.getSpell().getBusiness();
        L.d("Connector onArcaneReceive, biz: " + biz);
        // Business 3 is decoded as IM traffic, business 1 is ignored, and every other business is
        // passed to dataListener with its type.
        switch (biz) {
            case 3: {
                processQimArcane(arcane);
            }
            break;
            case 1: {
                // nothing to do
            }
            break;
            default: {
                dataListener.onDataReceived(biz, arcane);
            }
            break;
        }
    }

    private void processQimArcane(Arcane arcane) {
        L.d("Connector processQimArcane");
        // Packets with a null body are ignored. Element cases not listed in the switch are not
        // forwarded to the listener, but they still update HeartbeatState below.
        if (arcane.getSpell().getBusiness() == 3 && arcane.getBody() != null) {
            QYOneMessage yOneMessage = QYOneMessage.parseFrom(arcane.getBody());
            int type = yOneMessage.getElementCase();
            L.d("Connector processQimArcane, parse one, case: " + type);
            switch (type) {
                case 2:
                    QMessage qMessage = yOneMessage.getMsg();
                    BaseMessage baseMessage = ProtoConverter.toBaseMessage(qMessage, null);
                    qimMessageListener.onMessageReceived(baseMessage.setFromCloudStore(false));
                    break;
                case 3:
                    QMessageResponse messageResponse = yOneMessage.getMsgrsp();
                    String messageId = ProtoConverter.extractMessageId(messageResponse);
                    qimMessageListener.onMessageResponseReceived(messageId);
                    break;
                case 17:
                    QSignal qSignal = yOneMessage.getSignal();
                    BaseSignal baseSignal = ProtoConverter.toBaseSignal(qSignal);
                    qimMessageListener.onSignalReceived(baseSignal);
                    break;
                case 13:
                    QNotice qNotice = yOneMessage.getNotice();
                    BaseNotice baseNotice = ProtoConverter.toBaseNotice(qNotice);
                    qimMessageListener.onNoticeReceived(baseNotice);
                    break;
                case 10:
                    L.e("Connector, processQimArcane, parse error: " + yOneMessage.toString());
                    QError qError = yOneMessage.getError();
                    BaseError baseError = ProtoConverter.toBaseError(qError);
                    // Runs before the listener, so the listener already sees the login flag
                    // cleared for a kickoff or conflict.
                    checkSpecialMessage(baseError);
                    qimMessageListener.onErrorReceived(baseError);
                    break;
                case 8:
                    QCommand qCommand = yOneMessage.getCmd();
                    BaseCommand baseCommand = ProtoConverter.toBaseCommand(qCommand);
                    checkSpecialMessage(baseCommand);
                    qimMessageListener.onCommandReceived(baseCommand);
                    break;
            }
            if (type != 7) { // 不是pingIm()
                HeartbeatState.onMessageReceived();
            }
        }
    }

    /**
     * Only a KickoffCommand or a ConflictError clears the login flag; any other message, or null,
     * has no effect.
     */
    private void checkSpecialMessage(Object msg) {
        if (msg == null) return;
        if (msg instanceof KickoffCommand) {
            setQimDisconnected();
        }
        if (msg instanceof ConflictError) {
            setQimDisconnected();
        }
    }

    /**
     * Receives every business type other than 1 and 3, as routed by onArcaneReceive.
     */
    public interface DataListener {
        /**
         * onDataReceived
         *
         * @param resultcode business type of the packet
         * @param arcane     received packet
         */
        void onDataReceived(int resultcode, Arcane arcane);
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * The callback is told about socket connect and close; connectSocket and the close handlers
     * call it only when it is non-null.
     */
    public void setConnectorCallback(ConnectorCallback connectorCallback) {
        this.connectorCallback = connectorCallback;
    }

}

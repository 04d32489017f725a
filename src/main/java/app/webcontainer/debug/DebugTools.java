package app.webcontainer.debug;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The web container's remote debug channel. In the container's debug mode, a page that logs the
 * debug-tools handshake makes the container connect to the given WebSocket address; from then on
 * console messages, bridge calls and native callbacks are sent there as {"type","data","seq","id"}.
 */
public class DebugTools {
    public volatile boolean connected;
    public int sequence;
    public String sessionId;
    public WebSocket socket;

    public static final class Holder {
        public static final DebugTools INSTANCE = new DebugTools();
    }

    public static DebugTools getInstance() {
        return Holder.INSTANCE;
    }

    /** Opens the channel to url for the debug session id; an open channel is closed first. */
    public static void connect(String url, String id) {
        final DebugTools tools = getInstance();
        if (url == null || url.isEmpty()) {
            return;
        }
        if (tools.socket != null) {
            tools.socket.close(1000, "reconnect");
        }
        tools.sessionId = id;
        tools.sequence = 0;
        tools.socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                tools.connected = true;
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                if (webSocket == tools.socket) {
                    tools.connected = false;
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                tools.connected = false;
            }
        });
    }

    /** Ends the debug session when the web page that opened it is destroyed: the channel is closed. */
    public void clear() {
        WebSocket current = socket;
        socket = null;
        connected = false;
        sessionId = null;
        sequence = 0;
        if (current != null) {
            current.close(1000, "page destroyed");
        }
    }

    public void send(String type, String data, int seq) {
        WebSocket current = socket;
        if (!connected || current == null) {
            return;
        }
        try {
            current.send(new JSONObject().put("type", type).put("data", data).put("seq", seq)
                    .put("id", sessionId).toString());
        } catch (JSONException e) {
            // a message that cannot be put into JSON is not sent
        }
    }
}

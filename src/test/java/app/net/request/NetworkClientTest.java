package app.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.atomic.AtomicReference;
import multilink.request.Request;
import multilink.request.Response;
import multilink.request.ResponseListener;
import net.valnelor.JsonParser;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.LocalServer;

// The app's HTTP engine (NetworkClient over HttpManager) as HttpNetwork/NetworkClient callers use it:
// a JsonParser gets the decoded body, its validate decides success; enqueue delivers to the listener.
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Request<String> feedRequest(boolean keepResult) {
        Request.RequestBuilder<String> builder = new Request.RequestBuilder<String>()
            .setUrl(server.base + "/v1/feed/get_feed_info").addParam("feed_id", "5001")
            .setMethod(Request.HttpMethod.POST);
        builder.genericType = String.class;
        builder.parser = new JsonParser<String>() {
            @Override
            public String parse(String json, String host) throws JSONException {
                String text = new JSONObject(json).getJSONObject("data").getString("text");
                return keepResult ? text : null;
            }
        };
        return builder.build();
    }

    @Test
    public void executeParsesThroughJsonParser() {
        Response<String> response = feedRequest(true).execute();

        assertTrue(String.valueOf(response.error), response.isSuccess());
        assertEquals("Sunset over West Lake", response.data);
    }

    private Object enqueueAndAwait(Request<String> request) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        request.enqueue(new ResponseListener<String>() {
            @Override public void onResponse(String data) { got.set(data); }
            @Override public void onError(Exception error) { got.set(error); }
        });
        for (int i = 0; i < 100 && got.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get();
    }

    @Test
    public void enqueueDeliversParsedResultToListener() throws Exception {
        assertEquals("Sunset over West Lake", enqueueAndAwait(feedRequest(true)));
    }

    @Test
    public void enqueuedResultFailingValidateReachesOnError() throws Exception {
        assertTrue(enqueueAndAwait(feedRequest(false)) instanceof Exception);
    }
}

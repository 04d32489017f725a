package multilink.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.LocalServer;

// The request library that the app's start sets up (PingbackReporter.start hands it the app's
// NetworkClient): a built request with form params is sent and its answer parsed into the asked class.
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private LocalServer server;
    private String base;

    @Before
    public void start() throws Exception {
        server = new LocalServer();
        base = server.base;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void postWithFormParamsIsAnsweredAndParsed() throws Exception {
        Request<JSONObject> request = new Request.RequestBuilder<JSONObject>()
            .setUrl(base + "/v1/feed/get_feed_info").addParam("feed_id", "5001")
            .setMethod(Request.HttpMethod.POST).setResponseClass(JSONObject.class).build();

        Response<JSONObject> response = request.execute();

        assertTrue(String.valueOf(response.error), response.isSuccess());
        assertEquals("A00000", response.data.getString("code"));
        assertEquals("Sunset over West Lake", response.data.getJSONObject("data").getString("text"));
    }
}

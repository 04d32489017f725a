package app.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.httpdns.HttpStack;
import app.net2.HttpManager;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import multilink.request.Request;
import multilink.request.Response;
import multilink.request.ResponseListener;
import net.valnelor.JsonParser;
import okhttp3.OkHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    // A request that asks for a retry (as QosPingback and HttpProxy do) is sent again by its retry
    // policy after a server error, and the second answer is its result.
    @Test
    public void failedRequestIsSentAgainByItsRetryPolicy() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        flaky.createContext("/ping", exchange -> {
            byte[] body = "{\"data\":{\"text\":\"pong\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(hits.incrementAndGet() == 1 ? 503 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        flaky.start();
        try {
            Request.RequestBuilder<String> builder = new Request.RequestBuilder<String>()
                .setUrl("http://127.0.0.1:" + flaky.getAddress().getPort() + "/ping").setMethod(Request.HttpMethod.GET);
            builder.genericType = String.class;
            builder.retryCount = 1;
            builder.parser = new JsonParser<String>() {
                @Override
                public String parse(String json, String host) throws JSONException {
                    return new JSONObject(json).getJSONObject("data").getString("text");
                }
            };
            Response<String> response = builder.build().execute();
            assertTrue(String.valueOf(response.error), response.isSuccess());
            assertEquals("pong", response.data);
            assertEquals(2, hits.get());
        } finally {
            flaky.stop(0);
        }
    }

    @Test
    public void enqueueDeliversParsedResultToListener() throws Exception {
        assertEquals("Sunset over West Lake", enqueueAndAwait(feedRequest(true)));
    }

    @Test
    public void enqueuedResultFailingValidateReachesOnError() throws Exception {
        assertTrue(enqueueAndAwait(feedRequest(false)) instanceof Exception);
    }

    // A POST that carries no params is sent (with an empty body) and its answer is the result.
    @Test
    public void postWithoutParamsIsSent() throws Exception {
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/ping", exchange -> {
            byte[] body = ("{\"data\":{\"text\":\"" + exchange.getRequestMethod() + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        try {
            Request.RequestBuilder<String> builder = new Request.RequestBuilder<String>()
                .setUrl("http://127.0.0.1:" + echo.getAddress().getPort() + "/ping").setMethod(Request.HttpMethod.POST);
            builder.genericType = String.class;
            builder.parser = new JsonParser<String>() {
                @Override
                public String parse(String json, String host) throws JSONException {
                    return new JSONObject(json).getJSONObject("data").getString("text");
                }
            };
            Response<String> response = builder.build().execute();
            assertTrue(String.valueOf(response.error), response.isSuccess());
            assertEquals("POST", response.data);
        } finally {
            echo.stop(0);
        }
    }

    // A stack built with maxRetries (as RequestInitializer sets it from its retries) answers a
    // server error with a second attempt, and the second answer is the result. Fails without the
    // RetryInterceptor fix: OkHttp refuses the second attempt while the 503 response is still open
    // (IllegalStateException "cannot make a new request because the previous response is still open").
    @Test
    public void stackWithMaxRetriesSendsAgainAfterServerError() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        flaky.createContext("/ping", exchange -> {
            byte[] body = "pong".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(hits.incrementAndGet() == 1 ? 503 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        flaky.start();
        try {
            HttpManager.Config config = new HttpManager.Config();
            config.maxRetries = 1;
            OkHttpClient client = new HttpStack(RuntimeEnvironment.getApplication(), config).client;
            okhttp3.Request request = new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + flaky.getAddress().getPort() + "/ping").build();
            try (okhttp3.Response response = client.newCall(request).execute()) {
                assertEquals(200, response.code());
                assertEquals("pong", response.body().string());
            }
            assertEquals(2, hits.get());
        } finally {
            flaky.stop(0);
        }
    }
}

package app.events2;

import static org.junit.Assert.assertTrue;

import imagepipeline.perf.ImagePerfMonitor;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

import org.junit.Test;

public class CompositeEventListenerTest {

    /**
     * A call's listener, made by the image client's factory, gets connect start and then connect
     * end, in OkHttp's order: the start mark (setStartTime) is the earlier of the two.
     */
    @Test
    public void theConnectStartMarkComesBeforeTheConnectEndMark() throws Exception {
        String url = "http://127.0.0.1/cover/composite-listener-test.jpg";
        Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        EventListener listener = new CompositeEventListenerFactory().create(call);
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", 80);
        listener.connectStart(call, address, Proxy.NO_PROXY);
        Thread.sleep(20);
        listener.connectEnd(call, address, Proxy.NO_PROXY, Protocol.HTTP_1_1);
        ImagePerfMonitor.ImagePerfData data = ImagePerfMonitor.requestDataMap.remove(url);
        // setStartTime keeps its mark in queueDuration, setDecodeTime in fetchDuration.
        assertTrue("start " + data.queueDuration + ", connect end " + data.fetchDuration,
                data.queueDuration > 0 && data.queueDuration < data.fetchDuration);
    }
}

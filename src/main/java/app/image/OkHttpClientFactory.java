/*
 * Builds one shared OkHttpClient for image loading and caches it, so only the first configuration
 * passed in takes effect. createClient copies configuration values into static fields, which an
 * interceptor reads on every request to rewrite it. In that interceptor a request's URL flows
 * through the optional hook, then the domain host map, then the https replacement list, then
 * either caplist negotiation or suffix replacement rules, then an optional fp.cdn.example rewrite,
 * and finally extra headers are added. probeNetwork fills probeResult asynchronously, and that
 * result decides whether the fp rewrite can happen.
 */
package app.image;

import android.net.Uri;
import android.text.TextUtils;

import app.events2.CompositeEventListenerFactory;
import app.model.Metadata;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建图片加载使用的 okhttp3 客户端
 * 配置: host与协议替换
 * 配置: caplist内容协商
 * 配置: qyid、User-Agent和NetType请求头
 */
public class OkHttpClientFactory {

    /**
     * Entries take the form "rpage:block" or "rpage:*" and are compared for exact equality;
     * createClient fills this from the configuration's hostWhitelist.
     */
    public static String[] blockedPages;

    /**
     * Substrings a URL must contain for the fp rewrite to apply, where a single "*" entry accepts
     * any non-empty URL; createClient fills this from hostBlacklist.
     */
    public static String[] allowedHosts;

    /**
     * Regular expressions that must match the whole URL; a match blocks caplist addition for png
     * and gif URLs only. Filled from hostPatterns.
     */
    public static String[] excludePatterns;

    /**
     * When set, it may rewrite every request URL and supplies the extras map that drives host
     * replacement and headers.
     */
    public static ImageLoaderConfig.RequestHook configProvider;

    /**
     * Read on each request, so changes made after the client is built still reach later requests;
     * only non-empty String values with non-empty keys are sent.
     */
    public static Map<String, Object> extraHeaders = new HashMap<>();

    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Suffix replacement rules parsed from JSON. Iteration works on a snapshot, so a parse that
     * appends rules during a request cannot break that loop.
     */
    public static List<Metadata> replaceRules = new CopyOnWriteArrayList<>();

    /**
     * True adds caplist parameters and false lets the suffix rules run instead; it takes the
     * configuration's disableCache value.
     */
    public static boolean capsEnabled = false;

    public static boolean probeEnabled = false;

    /**
     * -1 while a probe is pending, 0 after a failed or non-200 probe or when probing is off, and 1
     * after a 200 response; only 1 allows the fp rewrite.
     */
    public static int probeResult = -1;

    /**
     * 匹配这些规则的jpg url不添加caplist
     */
    public static String[] jpgPatterns;

    public static OkHttpClient client;

    /**
     * Returns the shared OkHttpClient, creating it from the given configuration on the first call.
     */
    public static OkHttpClient createClient(ImageLoaderConfig imageloaderConfig) {
        // Once a client exists, every later configuration is ignored, including its hook and
        // static settings.
        if (client != null) {
            return client;
        }

        configProvider = imageloaderConfig.requestInterceptor;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        // set dispatcher
        if (null != imageloaderConfig.httpClient) {
            builder.dispatcher(imageloaderConfig.httpClient);
        }

        if (imageloaderConfig.maxCacheEntries > 0) {
            // Keeps up to maxCacheEntries idle connections alive for five minutes; zero or a
            // negative value leaves OkHttp's default pool.
            builder.connectionPool(new okhttp3.ConnectionPool(imageloaderConfig.maxCacheEntries, 5, TimeUnit.MINUTES));
        }

        EventListener.Factory factory;

        // The timing listener factory is always registered, and the configured listener factory
        // only when a diskStore exists.
        CompositeEventListenerFactory compose = new CompositeEventListenerFactory();

        factory = new DefaultEventListenerFactory();
        compose.factories.add(factory);

        if (imageloaderConfig.diskStore != null) {
            factory = new ConfiguredEventListenerFactory(imageloaderConfig);
            compose.factories.add(factory);
        }

        builder.eventListenerFactory(compose);

        // Values are in milliseconds; in OkHttp a value of 0 means no timeout.
        builder.connectTimeout(imageloaderConfig.connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(imageloaderConfig.readTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(imageloaderConfig.writeTimeout, TimeUnit.MILLISECONDS);

        // Parsing appends to replaceRules, so rules already present are kept and duplicates are
        // possible.
        parseReplaceRules(imageloaderConfig.cacheSalt);

        capsEnabled = imageloaderConfig.disableCache;

        probeEnabled = imageloaderConfig.skipNetworkCheck;

        blockedPages = imageloaderConfig.hostWhitelist;

        allowedHosts = imageloaderConfig.hostBlacklist;

        jpgPatterns = imageloaderConfig.hostNames;

        excludePatterns = imageloaderConfig.hostPatterns;

        // The probe runs asynchronously, so probeResult stays -1 for a while and requests made
        // meanwhile skip the fp rewrite.
        if (probeEnabled) {
            probeNetwork();
        } else {
            probeResult = 0;
        }

        // Added only for a priority from 1 to 3; any other value adds no such interceptor.
        if (imageloaderConfig.priority > 0 && imageloaderConfig.priority <= 3) {
            builder.addInterceptor(new RetryInterceptor(imageloaderConfig.priority));
        }

        if (imageloaderConfig.reportStats) {
            builder.addInterceptor(new Image404RetryInterceptor());
        }

        // Registered after the optional interceptors, so it handles the request each of them
        // passes on through proceed.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                RealInterceptorChain realChain; Request request; Request.Builder reqBuilder; Request finalReq;
                HttpUrl httpUrl; Map<String, Object> extras;

                realChain = (RealInterceptorChain) chain;
                request = realChain.request();

                httpUrl = request.url();

                // 由业务方改写url
                if (null != configProvider) {
                    // The hook's result is the base for every later step; when no domain or https
                    // rule matches, it reaches the request only through the url set near the end.
                    httpUrl = configProvider.interceptRequest(httpUrl);
                }
                reqBuilder = request.newBuilder();


                // 检查request extras
                extras = new HashMap();
                if (null != configProvider) {
                    Map<String, Object> requestExtras = configProvider.getExtras();
                    if (requestExtras != null && !requestExtras.isEmpty()) {
                        extras.putAll(requestExtras);
                    }
                }

                // 按domain配置替换host
                Map<String, String> mobileMap = (Map<String, String>) extras.get("domain");
                if (null != mobileMap && !mobileMap.isEmpty()) {
                    String newHost = mobileMap.get(httpUrl.host());;
                    if (!TextUtils.isEmpty(newHost)) {
                        ImageLog.info("OkHttpClientFactory",
                                "mobile network, need to replace the origin url host, ori=", httpUrl.host(),
                                ", new=", newHost);
                        HttpUrl.Builder parentBuilder = httpUrl.newBuilder();
                        parentBuilder.host(newHost);
                        httpUrl = parentBuilder.build();
                        reqBuilder.url(httpUrl);
                    }
                }

                // 带有fallbackToHttp头的请求不做https替换
                if (request.header("fallbackToHttp") != null) {
                    // The marker header is removed so it is never sent, and this request skips the
                    // https replacement below.
                    reqBuilder.removeHeader("fallbackToHttp");
                }  else {
                    // 按https_replace_list替换host与协议
                    Map<String, String> replaceMap = (Map<String, String>) extras.get("https_replace_list");
                    if (null != replaceMap && replaceMap.size() > 0) {
                        String newHost = replaceMap.get(httpUrl.host());
                        if (!TextUtils.isEmpty(newHost)) {

                            HttpUrl.Builder parentBuilder = httpUrl.newBuilder();

                            Map<String, Integer> sslReplaceMap = (Map<String, Integer>) extras.get("https_replace_ssl_list");
                            Integer flag = 1; // 默认为1: http请求替换为https
                            if (null != sslReplaceMap && !sslReplaceMap.isEmpty()) {
                                Integer ssl = sslReplaceMap.get(httpUrl.host());
                                if (ssl != null) {
                                    flag = ssl;
                                }
                            }

                            if (flag == 1 && httpUrl.scheme().equals("http")) {
                                ImageLog.debug("OkHttpClientFactory", "replace to https: ", httpUrl.toString());
                                // http -> https
                                parentBuilder.scheme("https");
                            } else if (flag == 0 && httpUrl.scheme().equals("https")) {
                                ImageLog.debug("OkHttpClientFactory", "replace to http: ", httpUrl.toString());
                                // https -> http
                                parentBuilder.scheme("http");
                            }

                            if (!newHost.equals(httpUrl.host())) {
                                ImageLog.debug("OkHttpClientFactory", "replace host: ", httpUrl.host(), " to ", newHost);
                                parentBuilder.host(newHost);
                            }
                            httpUrl = parentBuilder.build();
                            reqBuilder.url(httpUrl);
                        }
                    }
                }

                // Runs on every request while the list is empty, for example when cacheSalt is
                // null or holds no rules, reading the facade's current configuration.
                if (replaceRules.size() == 0) {
                    ImageLoaderConfig config = ImageLoaderFacade.config;
                    parseReplaceRules(config != null ? config.cacheSalt : null);
                }

                // The URL is parsed again here; if that fails, the request keeps whatever URL the
                // earlier steps set.
                if (null != httpUrl) {
                    String url = httpUrl.toString();
                    HttpUrl caps = null;
                    if (null != url) {
                        caps = HttpUrl.parse(url);
                    }
                    if (null != caps) {
                        // Caplist negotiation and suffix rules never run together: the rules apply
                        // only when capsEnabled is false.
                        if (capsEnabled) {
                            Uri originUri = Uri.parse(url);
                            Uri.Builder urlBuilder = originUri.buildUpon();

                            // 如果是jpg，并且url里没有caplist, 则添加webp, jpg内容协商
                            if (url.endsWith(".jpg") || url.contains(".jpg?")) {
                                // Any caplist= already present anywhere in the URL prevents a
                                // second one from being added.
                                if (!url.contains("caplist=")) {
                                    // 命中jpgPatterns的url不添加caplist
                                    boolean isMatch = false;
                                    if (null != jpgPatterns) {
                                        for (String pattern : jpgPatterns) {
                                            // Pattern.matches needs the whole URL to match the
                                            // expression, not just part of it.
                                            if (Pattern.matches(pattern, url)) {
                                                isMatch = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!isMatch) {
                                        urlBuilder.appendQueryParameter("caplist", "webp,jpg");
                                    }
                                }
                            } else if (url.endsWith(".png") || url.contains(".png?")) {
                                // 添加png to webp 协商
                                if (!url.contains("caplist=") && !matchesExcludePattern(url)) {
                                    urlBuilder.appendQueryParameter("caplist", "png,webp");
                                }
                            } else if (url.endsWith(".gif") || url.contains(".gif?")) {
                                // 添加gif to webp 协商
                                if (!url.contains("caplist=") && !matchesExcludePattern(url)) {
                                    urlBuilder.appendQueryParameter("caplist", "gif,webp");
                                }
                            }

                            // The URL is rebuilt from the Uri builder even when nothing was
                            // appended.
                            url = urlBuilder.toString();

                        } else if (replaceRules.size() > 0) {
                            for (Metadata metadata : replaceRules) {
                                if (!TextUtils.isEmpty((String) metadata.extras.get(caps.host()))) {
                                    String key = metadata.key;
                                    String value = metadata.value;
                                    if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
                                        if (url.endsWith("." + key)) {
                                            url = url.replace("." + key, "." + value);
                                        }
                                    }
                                }
                            }
                        }
                        // The lookup reads httpUrl.toString(), the url before any caplist or suffix change.
                        if (probeEnabled && probeResult == 1) {
                            Map<String, String> results = r.g.j.o.e.b(httpUrl.toString());
                            if (null != results) {
                                String rpage = results.get("rpage");
                                String block = results.get("block");

                                // Both values are needed; a URL lacking either skips the rewrite.
                                if (null != rpage && null != block) {
                                    boolean hit = false;

                                    if (null != blockedPages) {
                                        // For example, with rpage "home" and block "b1", a list
                                        // entry of "home:*" or "home:b1" counts as a hit.
                                        String whole = rpage + ":*";
                                        String detail = rpage + ":" + block;
                                        for (String item : blockedPages) {
                                            if (item.equals(whole) || item.equals(detail)) {
                                                hit = true;
                                                break;
                                            }
                                        }
                                    }

                                    if (hit) {

                                        for (int i = 0; i <= 9; i++) {
                                            boolean match = url.contains("pic" + i + ".cdn.example");

                                            boolean inList = false;
                                            if (null != allowedHosts && !TextUtils.isEmpty(url)) {
                                                // "*" means everything only when it is the single
                                                // entry; anywhere else it is matched as an ordinary
                                                // substring.
                                                if (allowedHosts.length == 1 && "*".equals(allowedHosts[0])) {
                                                    inList = true;
                                                } else {
                                                    for (String allowedHost : allowedHosts) {
                                                        if (url.contains(allowedHost)) {
                                                            inList = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                            if (match && inList) {
                                                url = url.replace("pic" + i + ".cdn.example", "fp.cdn.example/pic" + i);
                                                url = url.replace("http://", "https://");
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        Request.Builder builder = reqBuilder;
                        // This is the one place the negotiated, suffix-replaced or fp-rewritten
                        // URL is written into the request.
                        builder.url(HttpUrl.parse(url));
                    }
                }


                // addHeader keeps any existing values of the same name, so these headers can
                // appear twice.
                String aqyId = (String) extras.get("aqyid");
                if (!TextUtils.isEmpty(aqyId)) {
                    reqBuilder.addHeader("qyid", aqyId);
                }

                String ua = (String) extras.get("user_agent");
                if (!TextUtils.isEmpty(ua)) {
                    reqBuilder.addHeader("User-Agent", ua);
                }

                String X_Forwarded_For = (String) extras.get("NetType");
                if (!TextUtils.isEmpty(X_Forwarded_For)) {
                    reqBuilder.addHeader("NetType", X_Forwarded_For);
                }
                Set<Map.Entry<String, Object>> headerEntrys = extraHeaders.entrySet();
                for (Map.Entry<String, Object> header : headerEntrys) {
                    if (header == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(header.getKey())) {
                        continue;
                    }
                    if (header.getValue() instanceof String && !TextUtils.isEmpty((String) header.getValue())) {
                        String key = header.getKey();
                        String value = (String) header.getValue();
                        reqBuilder.addHeader(key, value);
                    }
                }

                // Runtime exceptions from building or proceeding reach callers as an IOException,
                // the same way other call failures do.
                try {
                    finalReq = reqBuilder.build();
                    return realChain.proceed(finalReq);
                } catch (RuntimeException e) {
                    throw new IOException(e);
                }
            }
        });

        SSLSocketFactory  sslSocketFactory = imageloaderConfig.sslSocketFactory;
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory);
        }

        client = builder.build();

        if (probeEnabled) {
            // The limit goes on the built client's dispatcher, which is the configured one when a
            // dispatcher was supplied.
            client.dispatcher().setMaxRequests(32);
        }

        return client;
    }


    /**
     * Returns false for a null or empty pattern list, and true as soon as any pattern matches the
     * whole URL.
     */
    public static boolean matchesExcludePattern(String url) {
        if (excludePatterns == null) {
            return false;
        }
        for (String pattern : excludePatterns) {
            if (Pattern.matches(pattern, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects a JSON array of objects with src, dst and domain, where domain holds comma-separated
     * hosts. Missing fields become empty strings, so such rules are stored but skipped by the
     * interceptor's non-empty check. A JSONException stops parsing, and entries added before the
     * bad one remain.
     */
    public static void parseReplaceRules(String payload) {
        if (payload == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(payload);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.get(i);
                    String key = obj.optString("src");
                    String value = obj.optString("dst");
                    String extra = obj.optString("domain");
                    Metadata metadata = new Metadata();
                    metadata.key = key;
                    metadata.value = value;
                    String[] extras = extra.split(",");
                    HashMap<String, String> eMap = new HashMap<>();
                    for (String e : extras) {
                        eMap.put(e, e);
                    }
                    metadata.extras = eMap;
                    replaceRules.add(metadata);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Uses a separate default client. The callback runs on an OkHttp thread and writes probeResult
     * there; any response code other than 200 counts as failure, and the response is always
     * closed.
     */
    public static void probeNetwork() {
        probeResult = -1;
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url("https://fp.cdn.example/favicon.ico");
        Call call = client.newCall(builder.build());
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                probeResult = 0;
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    probeResult = 1;
                } else {
                    probeResult = 0;
                }
                response.close();
            }
        };
        call.enqueue(callback);
    }
}

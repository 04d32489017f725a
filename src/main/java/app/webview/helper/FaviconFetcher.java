package app.webview.helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the icon of a web page for its share card: the page's own icon link, else /favicon.ico
 * of its host. Results are kept per page until {@link FaviconHelper#prepare()} clears them.
 */
public class FaviconFetcher {
    static final Map<String, String> ICONS = new ConcurrentHashMap<>();
    static final Pattern LINK = Pattern.compile("<link[^>]+rel=[\"'][^\"']*icon[^\"']*[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    static final Pattern HREF = Pattern.compile("href=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    public String pageUrl;
    public FaviconHelper.Callback callback;

    /** The absolute icon URL of the page; network failures fall back to /favicon.ico. */
    public static String fetchIconUrl(FaviconFetcher fetcher, String pageUrl) throws MalformedURLException {
        URL page = new URL(pageUrl);
        String cached = ICONS.get(pageUrl);
        if (cached != null) {
            return cached;
        }
        String icon = new URL(page, "/favicon.ico").toString();
        try {
            String href = iconHref(page);
            if (href != null) {
                icon = new URL(page, href).toString();
            }
        } catch (IOException e) {
            // unreachable page: keep the host's default icon
        }
        ICONS.put(pageUrl, icon);
        return icon;
    }

    /** The href of the first icon link in the page's HTML head, or null. */
    static String iconHref(URL page) throws IOException {
        URLConnection opened = page.openConnection();
        if (!(opened instanceof HttpURLConnection)) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) opened;
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            StringBuilder head = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null && head.length() < 65536) {
                head.append(line).append('\n');
                if (line.toLowerCase().contains("</head>")) {
                    break;
                }
            }
            Matcher link = LINK.matcher(head);
            if (link.find()) {
                Matcher href = HREF.matcher(link.group());
                if (href.find()) {
                    return href.group(1);
                }
            }
            return null;
        } finally {
            connection.disconnect();
        }
    }
}

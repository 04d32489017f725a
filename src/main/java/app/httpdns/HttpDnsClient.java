/*
 * Resolves host names over HTTP against an HTTP DNS service in two stages. The first lookup asks
 * the configured host for a dispatch server address, passing domain, ttl and business, and keeps
 * it in dispatchServer. Later lookups by resolve and by queryDomains reuse that address. resolve
 * then asks that server about one name with a GET. queryDomains POSTs a JSON batch of A queries,
 * plus AAAA queries when IPv6 is supported. Every request goes through readChecked, which compares
 * a random Check-Number echo and, when present, a Query-Result header with the body.
 */
package app.httpdns;

import android.net.TrafficStats;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net2.Logger2;
import app.net.pool.IdGenerator;
import lombok.SneakyThrows;

public class HttpDnsClient {
  public String host;
  public String domain;
  /**
   * Null until the first successful discovery; nothing here resets it, so the same dispatch server
   * stays in use for the life of the instance.
   */
  public String dispatchServer = null;
  /**
   * Supplies the per-request Check-Number; one Random is shared by all calls on this instance.
   */
  public Random random = new Random();

  public Pattern ipPattern;
  public String business = "";
  public int ttl = 0;

  public HttpDnsClient(String host, String domain, String business, int ttl) {
    this.ipPattern = Pattern.compile("(\\d|\\d{2}|\\d{3})(\\.(\\d|\\d{2}|\\d{3})){3}$");
    this.host = host;
    this.domain = domain;
    this.business = business;
    this.ttl = ttl;
  }

  public final String fetchServerIp(String urlStr) throws IOException {
    // Tags this thread's socket traffic for TrafficStats accounting; the tag stays on the thread
    // after this method returns.
    TrafficStats.setThreadStatsTag(244192303);
    int rand = random.nextInt();
    HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
    String body = readChecked(connection, rand, null);

    String[] ipStrings = body.split(";");
    // split drops trailing empty strings, so a body of only separators such as ";" yields an empty
    // array and fails here. An empty body yields one empty string, which then fails the pattern
    // check.
    if (ipStrings.length <= 0) {
      throw new IOException("failed to get httpdns server");
    }

    if (!ipPattern.matcher(ipStrings[0]).find()) {
      throw new IOException("error httpdns server " + ipStrings[0]);
    }

    return ipStrings[0];
  }

  /**
   * Sends the request, a POST of postData when that is not null, and reads the answer. The
   * Check-Number and Query-Result headers must match rand and the answer, or IOException is thrown.
   */
  private static String readChecked(HttpURLConnection connection, int rand, String postData) throws IOException {
    StringBuilder sb = new StringBuilder();
    BufferedReader in = null;
    try {
      connection.setRequestProperty("Check-Number", Integer.toString(rand));
      // The limits are 6000 ms to connect and 6000 ms per read, applied to discovery, single and
      // batch requests alike.
      connection.setConnectTimeout(6 * 1000);
      connection.setReadTimeout(6 * 1000);
      if (postData != null) {
        connection.setRequestMethod("POST");
        OutputStream out = connection.getOutputStream();
        try {
          // getBytes() encodes with the platform default charset.
          out.write(postData.getBytes());
        } finally {
          out.close();
        }
      }

      in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      String line;
      // Lines are joined with no separator, so a multi-line answer becomes one string, and
      // Query-Result is compared against that joined form.
      while ((line = in.readLine()) != null) {
        sb.append(line);
      }

      // A header that is absent skips its check, and only the first value of each header is
      // compared. The null key in HttpURLConnection's header map is the status line, hence the
      // null guards.
      for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
        if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Check-Number")) {
          if (!entry.getValue().get(0).trim().equals(Integer.toString(rand))) {
            throw new IOException("Check-Number not match.");
          }
        } else if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Query-Result")) {
          String queryResult = entry.getValue().get(0);
          if (!sb.toString().equals(queryResult)) {
            throw new IOException("Query-Result not match");
          }
        }
      }
    } finally {
      // The reader and the connection are released on every path, including when a header check
      // throws after the body was read.
      if (in != null) {
        in.close();
      }
      connection.disconnect();
    }
    return sb.toString();
  }

  /**
   * Returns null instead of throwing on malformed JSON; queryDomains treats that as failure.
   */
  private JSONObject parse(String s) {
    try {
      return new JSONObject(s);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns null for a null or empty host, or for an empty answer. Network and check failures
   * escape as IOException. Because fetchServerIp already cut the answer at the first ';', the list
   * normally holds at most one address.
   */
  @SneakyThrows
  public List<InetAddress> resolve(String host) {
    String serverIps = null;
    if (null != host && host.length() != 0) {
      if (this.dispatchServer == null) {
        // The discovery URL goes to this.host and names this client's own domain, not the host
        // being resolved.
        String serverIp = String.format("http://%s/d?dn=%s&ttl=%s&business=%s", this.host, domain, ttl, business);
        this.dispatchServer = fetchServerIp(serverIp);
        if (Logger2.debugEnabled) {
          Logger2.debug("getDomainIp-> %s: %s", this.domain, this.dispatchServer);
        }
      }

      String uriString = String.format("http://%s/d?dn=%s", this.dispatchServer, host);
      serverIps = fetchServerIp(uriString);
      if (Logger2.debugEnabled) {
        Logger2.debug("getDomainIp-> %s: %s", host, serverIps);
      }
    }

    if (!TextUtils.isEmpty(serverIps)) {
      // Requiring commaOpt > 0 keeps the text before a comma, but leaves an answer that starts
      // with a comma unchanged.
      int commaOpt = serverIps.indexOf(",");
      if (commaOpt > 0) {
        serverIps = serverIps.substring(0, commaOpt);
      }
      String[] ipStrings = serverIps.split(";");
      List<InetAddress> addresses = new ArrayList<>();
      for (String ip : ipStrings) {
        if (!TextUtils.isEmpty(ip)) {
          // getByName parses an IP literal directly without a DNS query.
          addresses.add(InetAddress.getByName(ip));
        }
      }
      return addresses;
    } else {
      return null;
    }
  }

  /*
  eg:
  domains = ["a.example", "b.example"]
  {
    "a.example": [ip1, ip2, ip3, ip4, ip5],
    "b.example": [ip1, ip2, ip3, ip4, ip5]
  }
   */
  @SneakyThrows
  public Map<String, List<InetAddress>> queryDomains(List<String> domains) {
    // Returns null for a null or empty list, for a body that is not JSON, or for a code other than
    // 1. Otherwise it returns a map from each answered dn to its addresses, with IPv6 addresses
    // before IPv4. The dispatch server is discovered here the same way as in resolve.
    if (domains != null && domains.size() != 0) {
      if (this.dispatchServer == null) {
        String serverIp = String.format("http://%s/d?dn=%s&ttl=%s&business=%s", this.host, domain, ttl, business);
        this.dispatchServer = fetchServerIp(serverIp);
        if (Logger2.debugEnabled) {
          Logger2.debug("getDomainIp-> %s : %s", this.domain, this.dispatchServer);
        }

        if (this.dispatchServer == null) {
          throw new IOException("failed to get httpdns server");
        }
      }

      // 准备 body 字符串内容
      JSONObject reqContent = new JSONObject();
      // With IPv6 support, each domain gets an aaaa query ahead of its a query, so two domains
      // produce four query entries; without it, they produce two.
      boolean dnsListV6AAAA = IdGenerator.supportsIpv6();
      try {
        // The batch request always asks for ttl 1; the ttl field only feeds the discovery URL.
        reqContent.put("ttl", 1);
        JSONArray queryList = new JSONArray();
        for (String raw : domains) {
          if (dnsListV6AAAA) {
            JSONObject queryV6AAAA = new JSONObject();
            queryV6AAAA.put("dn", raw);
            queryV6AAAA.put("qtype", "aaaa");
            queryList.put(queryV6AAAA);
          }

          JSONObject queryA = new JSONObject();
          queryA.put("dn", raw);
          queryA.put("qtype", "a");
          queryList.put(queryA);
        }

        reqContent.put("query", queryList);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      String result = null;
      String uriString = String.format("http://%s/md?business=%s", this.dispatchServer, this.business);
      // http request
      {
        String postData = reqContent.toString();
        // This repeats fetchServerIp's setup, but sends postData so readChecked issues a POST; its
        // Check-Number and Query-Result rules apply to the JSON answer.
        TrafficStats.setThreadStatsTag(244192303);
        int rand = random.nextInt();
        HttpURLConnection connection = (HttpURLConnection) new URL(uriString).openConnection();
        result = readChecked(connection, rand, postData);
        Logger2.info("http dns result = %s", result);
      }

      JSONObject json = parse(result);
      if (json == null) { return null; }
      // A missing code reads as 0 and is treated as failure, as is any value other than 1.
      int code = json.optInt("code", 0);
      if (code != 1) {
        String msg = json.optString("msg");
        Logger2.error("Multi Domain HttpDns failed, msg = %s, code = %s", msg, code);
        return null;
      }

      JSONArray answerArr = json.optJSONArray("answer");
      Map<String, List<InetAddress>> answerMap = new HashMap<>();
      for (int i = 0; i < answerArr.length(); i++) {
        try {
          JSONObject one = answerArr.getJSONObject(i);
          String dn = one.optString("dn");
          int ttl = one.optInt("ttl");

          JSONArray aV4 = one.optJSONArray("a");
          JSONArray aV6 = one.optJSONArray("aaaa");

          // Entries that repeat a dn append to the same list rather than replacing it.
          List<InetAddress> addresses = answerMap.get(dn);
          if (addresses == null) {
            addresses = new ArrayList<>();
            answerMap.put(dn, addresses);
          }

          // v6 在前
          if (aV6 != null && aV6.length() > 0) {
            for (int j = 0; j < aV6.length(); j++) {
              String ipv6 = aV6.getString(j);
              addresses.add(InetAddress.getByName(ipv6));
            }
          }

          // 然后 v4
          if (aV4 != null && aV4.length() > 0) {
            for (int j = 0; j < aV4.length(); j++) {
              String ipv4 = aV4.getString(j);
              addresses.add(InetAddress.getByName(ipv4));
            }
          }
        } catch (JSONException e) {
          // A malformed entry is skipped, but its map entry and any addresses added before the
          // error remain in the result.
          e.printStackTrace();
        }
      }

      return answerMap;
    } else {
      // empty domains
      return null;
    }
  }
}

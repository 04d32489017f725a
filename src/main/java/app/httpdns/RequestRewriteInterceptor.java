/*
 * An OkHttp interceptor that rewrites each request according to marker headers and then forwards
 * it. wsc_header appends the local socket port and IP as wsc_sp and wsc_iip query parameters.
 * qdsf_header is dropped. comp_get turns a GET with a query into a gzip-compressed JSON POST to
 * the query-less URL. The steps run in that order on one builder, so parameters added for wsc end
 * up inside the comp_get body. Finally, HTTPS sockets get TCP_NODELAY.
 */
package app.httpdns;

import android.text.TextUtils;

import app.compat.RouterUtils;
import app.net.body.ByteArrayBody;
import app.net.body.ContentBody;
import app.net2.HttpManager;
import lombok.SneakyThrows;
import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestRewriteInterceptor implements Interceptor {

  public final HttpStack owner;
  public final HttpManager.Config config;

  public RequestRewriteInterceptor(HttpStack client, HttpManager.Config parent) {
    this.owner = client;
    this.config = parent;
  }

  @SneakyThrows
  @Override
  public Response intercept(Interceptor.Chain chain) {
    Request request = chain.request();
    Request.Builder builder = new Request.Builder(request);

    // hook
    if (owner.retryOnFailure == false) {
      if (request.header("User-Agent").contains("okhttp/3.12.10.12")) {
        builder.removeHeader("User-Agent");
      }
    }
    HttpUrl body = request.url();
    // sourceip header
    {
      // chain.connection() is null when this runs as an application interceptor, so in that case
      // both parameters are added with empty values.
      if (request.header("wsc_header") != null) {
        Socket socket = null;
        Connection rc = chain.connection();
        if (rc != null) {
          socket = rc.socket();
        }
        HttpUrl.Builder newBuilder = body.newBuilder();
        if (socket != null) {
          String port = String.valueOf(socket.getLocalPort());
          String ip = socket.getLocalAddress().getHostAddress();
          newBuilder.addQueryParameter("wsc_sp", port);
          newBuilder.addQueryParameter("wsc_iip", ip);
        } else {
          newBuilder.addQueryParameter("wsc_sp", "");
          newBuilder.addQueryParameter("wsc_iip", "");
        }
        body = newBuilder.build();
        builder.url(body);
        builder.removeHeader("wsc_header");
      }
    }
    // QDS 上报的 header
    {
      // The header's value is not used; it is only removed so it never reaches the server.
      String qdsHeader = request.header("qdsf_header");
      if (qdsHeader != null) {
        builder.removeHeader("qdsf_header");
      }
    }
    // query param -> post body
    {
      // The comp_get header is removed even when the method is not GET or the query is empty, in
      // which case the request is otherwise left as is.
      String compGet = request.header("comp_get");
      if (compGet != null) {
        builder.removeHeader("comp_get");
        String method = request.method();
        if (method.equals("GET")) {
          HttpUrl morphedRequestBody = body;
          String original = morphedRequestBody.toString();
          String queryString = RouterUtils.getQueryString(original);
          String stripped = RouterUtils.stripQuery(original);
          // For example, for a GET of /x?a=1, if RouterUtils yields "a=1" as the query, the
          // request becomes a POST to the stripped URL whose body is gzip of {"params":"a=1"}.
          if (!TextUtils.isEmpty(queryString)) {
            RequestBody requestBody;
            {
              JSONObject jsonObject = new JSONObject();
              try {
                jsonObject.put("params", queryString);
              } catch (JSONException e) { e.printStackTrace(); }

              byte[] compressed;
              {
                String completeBody = jsonObject.toString();
                if (completeBody != null && completeBody.length() != 0) {
                  ByteArrayOutputStream dest = new ByteArrayOutputStream();
                  try {
                    GZIPOutputStream gzip = new GZIPOutputStream(dest);
                    gzip.write(completeBody.getBytes("UTF-8"));
                    // Closing the gzip stream writes the trailer; only after this does dest hold a
                    // complete gzip stream.
                    gzip.close();
                  } catch (IOException e) { e.printStackTrace(); }

                  compressed = dest.toByteArray();
                } else { compressed = null; }
              }
              ContentBody body2 = new ByteArrayBody(compressed, "application/json; charset=", "UTF-8");
              // The content type comes from body2.getFullContentType(), and the bytes sent are the
              // compressed array.
              requestBody = RequestBody.create(MediaType.parse(body2.getFullContentType()), (byte[]) body2.content);
            }
            builder.url(stripped);
            builder.addHeader("convert-version", "1.0");
            builder.addHeader("Content-Encoding", "gzip");
            builder.method("POST", requestBody);
            // A byte-array body reports its length, so normally Content-Length is set and any
            // Transfer-Encoding is dropped. The chunked branch covers an unknown length of -1.
            long contentLength = requestBody.contentLength();
            if (contentLength != -1) {
              builder.header("Content-Length", Long.toString(contentLength));
              builder.removeHeader("Transfer-Encoding");
            } else {
              builder.header("Transfer-Encoding", "chunked");
              builder.removeHeader("Content-Length");
            }
          }
        }
      }
    }

    Connection rc = chain.connection();
    {
      // 默认使用 DisableNagle
      if (rc != null) {
        Socket socket = rc.socket();
        // This disables Nagle buffering so small writes go out immediately. It applies only to
        // HTTPS URLs, only when TCP_NODELAY is not already set, and only when a connection exists,
        // that is, when this runs as a network interceptor.
        if (socket != null && !socket.getTcpNoDelay() && request.url().isHttps()) {
          socket.setTcpNoDelay(true);
        }
      }
    }
    Request newRequest = builder.build();
    return chain.proceed(newRequest);
  }
}

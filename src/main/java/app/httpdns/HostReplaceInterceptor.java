/*
 * An OkHttp interceptor that passes each request, wrapped with its HttpRequest config in a
 * CallbackService, to the config's hostFormatter. The request is forwarded with the returned URL
 * when that differs from the original. When debug logging is on, it also times the rewrite.
 */
package app.httpdns;

import app.net2.HttpRequest;
import app.net2.Logger2;
import lombok.SneakyThrows;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostReplaceInterceptor implements Interceptor {

  public final HttpRequest config;

  public HostReplaceInterceptor(HttpStack httpClient, HttpRequest parent) {
    this.config = parent;
  }

  @SneakyThrows
  @Override
  public Response intercept(Interceptor.Chain chain) {
    Request r = chain.request();
    HttpRequest client = this.config;

    long startTime = 0;
    if (Logger2.debugEnabled) {
      startTime = System.currentTimeMillis();
    }
    CallbackService cb = new CallbackService(r, client);
    String newUrl = client.hostFormatter.rewrite(cb);
    Request.Builder builder = r.newBuilder();
    // The comparison ignores case, so a rewrite that only changes letter case, such as /Path to
    // /path, is not applied.
    if (!newUrl.equalsIgnoreCase(cb.originalUrl)) {
      builder.url(newUrl);
    }

    r.method().equals("POST");
    r = builder.build();
    if (Logger2.debugEnabled) {
      Logger2.debug("generateNewRequest cost time: " + (System.currentTimeMillis() - startTime));
    }

    return chain.proceed(r);
  }
}

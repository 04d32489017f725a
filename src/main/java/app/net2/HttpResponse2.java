/*
 * Holds the outcome of one request: either decoded data with cache metadata and a status, or an
 * error with a status code. isSuccess tells the two apart by whether error is null.
 */
package app.net2;

import app.cache2.CacheEntry;
import app.net.error.HttpRequestException;

public class HttpResponse2<T> {
  public final T data;
  public final CacheEntry.Metadata cacheEntry;
  public final HttpRequestException error;
  public final int statusCode;
  public final long networkTimeMs;
  public boolean fromCache = false;
  public boolean intermediate = false;
  public String responseHeader = null;

  /** Returns a successful response containing the parsed result. */
  public static <T> HttpResponse2<T> success(T result, CacheEntry.Metadata cacheEntry, int statusCode,
      long networkTimeMs, long receivedAt, String message, String httpVersion, String protocol) {
    // responseHeader takes the last argument; HttpRequest passes the response encoding there.
    return new HttpResponse2<T>(result, cacheEntry, statusCode, networkTimeMs, receivedAt,
        message, httpVersion, protocol);
  }

  /** Returns a failed response containing the given error and status code. */
  public static <T> HttpResponse2<T> error(HttpRequestException error, int httpStatusCode) {
    // A failure made here has no response header; HttpRequest.execute gives -1 as the status for
    // thrown exceptions.
    return new HttpResponse2<T>(error, httpStatusCode, null);
  }
  
  /** Returns whether this response is considered successful. */
  public boolean isSuccess() {
    return error == null;
  }

  /** 成功信息构造器 */
  public HttpResponse2(T data, CacheEntry.Metadata cacheEntry, int statusCode, long networkTimeMs, long receivedAt, String message, String httpVersion, String protocol)
  {
    this.data = data;
    this.cacheEntry = cacheEntry;
    this.error = null;
    this.statusCode = statusCode;
    this.networkTimeMs = networkTimeMs;
    this.responseHeader = protocol;
  }

  /** 失败信息构造器 */
  public HttpResponse2(HttpRequestException error, int httpStatusCode, String protocol)
  {
    // On failure, data and cache metadata are null and the network time is 0.
    this.data = null;
    this.cacheEntry = null;
    this.error = error;
    this.statusCode = httpStatusCode;
    this.networkTimeMs = 0;
    this.responseHeader = protocol;
  }
}

/*
 * Implements the request engine on top of OkHttp. buildRequest turns a library request into an
 * OkHttp request; execute2 runs it synchronously, and enqueue runs it asynchronously through
 * ResponseCallback. Both paths decode the reply with parseResponse, which picks a decoding from
 * the requested response class. Asynchronous results then pass through deliverResponse, which
 * chooses the thread that calls the listener: the current thread, the request's own looper, or the
 * main thread via mainExecutor.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import app.helpers.Helpers;
import okhttp3.Call;
import app.net.HttpClient;
import okhttp3.MediaType;
import app.net.MultipartRequestBody;
import app.net.RealCall;
import okhttp3.RequestBody;
import multilink.request.HeaderAwareListener;
import multilink.request.HttpEngine;
import multilink.request.Request;
import multilink.request.Response;
import multilink.request.ResponseListener;
import multilink.request.ResponseParser;
import multilink.request.multipart.MultipartBody;
import net.valnelor.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class HttpNetwork implements HttpEngine {

  public HttpClient client;
  /**
   * Posts each command to a new Handler on the main looper, so whatever it runs executes on the UI
   * thread.
   */
  public final Executor mainExecutor;

  public HttpNetwork(HttpClient client) {
    this.client = client;
    this.mainExecutor = new Executor() {
      public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
      }
    };
  }

  @Override
  public <T> Response<T> execute2(Request<T> request) {
    okhttp3.Request httpRequest = buildRequest(request);
    IOException exception = null;
    try {
      Call c = client.newCall(httpRequest);
      // The cast requires the client to hand back RealCall instances; any other Call type throws
      // ClassCastException.
      RealCall call = (RealCall) c;
      okhttp3.Response resp = call.execute();
      return parseResponse(request, resp, (Class<T>) request.responseClass);
    } catch (IOException e) {
      e.printStackTrace();
      exception = e;
    }

    Response.ResponseBuilder<T> b = new Response.ResponseBuilder();
    b.error = exception;
    return new Response<>(b);

  }

  @Override
  public <T> void enqueue(Request<T> request) {
    okhttp3.Request build = buildRequest(request);
    Call c = client.newCall(build);
    RealCall call = (RealCall) c;
    ResponseListener<T> listener = request.listener;
    Class<T> responseClass = request.responseClass;
    ResponseCallback callback = new ResponseCallback(this, request, listener, responseClass);
    call.enqueue(callback);
  }

  /**
   * For POST, the url is used as given and params go into a form body. For any other method,
   * params are appended as a query string. Headers are copied last and replace any with the same
   * name.
   */
  public final okhttp3.Request buildRequest(Request request) {

    String apiUrl;

    if (request.method.equals(Request.HttpMethod.POST)) {
      apiUrl = request.url;
    } else {
      apiUrl = request.url;
      Map<String, String> param = request.params;
      // Example: url "a?x=1" with params {k=v} gets '&' and becomes "a?x=1&k=v"; url "a" becomes
      // "a?k=v"; url "a?" needs no separator and becomes "a?k=v".
      if (param != null && param.size() != 0) {
        StringBuilder url = new StringBuilder(apiUrl);
        if (!apiUrl.contains("?")) {
          url.append("?");
        } else if (!apiUrl.endsWith("?")) {
          url.append("&");
        }

        Set<Map.Entry<String, String>> params = param.entrySet();
        for (Map.Entry<String, String> entry : params) {
          // Keys and values go into the query string as they are, without the URL encoding that
          // encodeParams applies.
          url.append(entry.getKey());
          url.append('=');
          url.append(entry.getValue());
          url.append('&');
        }

        // Drops the separator left after the last pair.
        if (url.toString().endsWith("&")) {
          url.deleteCharAt(url.length() - 1);
        }
        apiUrl = url.toString();
      }
    }
    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

    builder.url(apiUrl);
    RequestBody requestBody = null;
    String method = request.method.toString();

    // A POST without a body sends request.params form-encoded in UTF-8.
    if (request.body == null && request.method.equals(Request.HttpMethod.POST)) {
      requestBody = RequestBody
        .create(MediaType.parse("application/x-www-form-urlencoded"), encodeParams(request.params, "UTF-8"));
    } else if (request.body != null && request.body.content != null) {
      // The content is cast to the type each body kind implies: String, byte[], Map or
      // MultipartBody. A mismatch throws ClassCastException.
      switch (request.body.bodyType) {
        // Content with BODY_TYPE_NONE is sent the same way as a string body.
        case BODY_TYPE_NONE:
        case BODY_TYPE_STRING:
          requestBody = RequestBody.create(MediaType.parse(request.body.contentType), (String) request.body.content);
          break;
        case BODY_TYPE_BINARY:
          requestBody = RequestBody.create(MediaType.parse(request.body.contentType), (byte[]) request.body.content);
          break;
        case BODY_TYPE_FORM:
          requestBody = RequestBody
            .create(MediaType.parse(request.body.contentType), encodeParams((Map<String, String>) request.body.content, "UTF-8"));
          break;
        case BODY_TYPE_MULTIPART:
          MultipartBody multipartBody = (MultipartBody) request.body.content;
          String contentType = request.body.contentType;
          // Each file part's bytes are typed with the whole body's contentType; part.contentType
          // is passed only as the second argument of addFormDataPart.
          MultipartRequestBody.Builder builder1 = new MultipartRequestBody.Builder();
          //设置类型
          builder1.setType(MultipartRequestBody.MIXED);
          //添加参数
          if (multipartBody.parts != null) {
            List<MultipartBody.Part> parts = multipartBody.parts;
            for (MultipartBody.Part part : parts) {
              builder1.addFormDataPart(part.name, part.contentType,
                RequestBody.create(MediaType.parse(contentType), part.file));
            }
          }

          if (multipartBody.formFields != null) {
            for (String key : multipartBody.formFields.keySet()) {
              builder1.addFormField(key, multipartBody.formFields.get(key));
            }
          }
          requestBody = builder1.build();
          break;
        default:
          throw new UnsupportedOperationException();
      }
    }
    // requestBody stays null for a non-POST request without body content, such as a plain GET.
    builder.method(method, requestBody);

    // headers must not be null, and every key and value is cast to String.
    for (Object key : request.headers.keySet()) {
      builder.header((String) key, (String) request.headers.get(key));
    }
    return builder.build();
  }


  /**
   * Returns the charset parameter of the Content-Type entry, or fallback if there is none.
   * Example: "application/json; charset=GBK" splits into "application/json" and " charset=GBK";
   * the second piece trims to "charset=GBK" and gives "GBK". Matching of both "Content-Type" and
   * "charset" is case-sensitive. The callers below pass the request's headers.
   */
  public static String getCharset(Map<String, String> headers, String fallback) {

    String charset = fallback;
    String value = headers.get("Content-Type");
    if (value != null) {
      String[] arr = value.split(";");
      // Starts at index 1 to skip the media type before the first semicolon.
      for (int i = 1; i < arr.length; i++) {
        String pair = arr[i].trim();
        String[] p = pair.split("=");
        // A piece without exactly one '=' is skipped.
        if (p.length == 2) {
          if (p[0].equals("charset")) {
            charset = p[1];
            break;
          }
        }
      }
    }
    return charset;
  }

  /**
   * Decodes the body according to clazz: byte[]; String or Object; InputStream, which stores the
   * unread body object itself; JSONObject; or anything else through request.parser. IOExceptions
   * from reading the body propagate to the caller, while JSON and parser exceptions are stored in
   * error.
   */
  public final Response parseResponse(Request request, okhttp3.Response resp, Class clazz) throws IOException {

    Response.ResponseBuilder builder = new Response.ResponseBuilder();

    long length = resp.body.contentLength();
    // The duration field receives the body's content length in bytes, which OkHttp reports as -1
    // when it is unknown.
    builder.duration = length;
    builder.statusCode = resp.code;
    builder.headers = resp.headers.toMap();
    builder.message = resp.raw.http.message;

    if (byte[].class.equals(clazz)) {
      builder.data = resp.body.bytes();
    } else if (String.class.equals(clazz) || Object.class.equals(clazz)) {
      builder.data = resp.body.string();
    } else if (InputStream.class.equals(clazz)) {
      builder.data = resp.body;
    } else if (JSONObject.class.equals(clazz)) {
      String charset = HttpNetwork.getCharset(request.headers, "UTF-8");
      byte[] bytes = resp.body.bytes();
      JSONObject json = null;
      if (bytes != null) {
        String text = null;
        // An unknown charset name falls back to the platform default charset.
        try {
          text = new String(bytes, charset);
        } catch (Exception e) {
          text = new String(bytes);
        } catch (OutOfMemoryError e) {
        }
        try {
          // Malformed JSON leaves data null and stores the parse error in error.
          json = new JSONObject(text);
        } catch (JSONException e) {
          builder.error = e;
        }
      }
      builder.data = json;
    } else {
      // custom parser result.
      ResponseParser parser = request.parser;
      String charset = HttpNetwork.getCharset(request.headers, "UTF-8");
      // A JsonParser gets the body as a String, and any other parser gets the raw bytes; both also
      // receive the charset.
      if (parser != null && parser instanceof JsonParser) {
        try {
          builder.data = ((JsonParser) parser).parse(resp.body.string(), charset);
        } catch (Exception e) {
          builder.error = e;
        }
      } else if (parser != null) {
        try {
          builder.data = parser.parse(resp.body.bytes(), charset);
        } catch (Exception e) {
          builder.error = e;
        }
      } else {
        // Not an IOException, so on the enqueue path ResponseCallback does not catch it and it
        // propagates out of onResponse.
        throw new UnsupportedOperationException();
      }
    }
    return new Response<>(builder);
  }

  /**
   * URL-encodes each key and value with the given charset and joins them as k=v&, keeping the
   * trailing '&'. Example: {a=1, b=x y} gives "a=1&b=x+y&", in the map's iteration order.
   */
  public final byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
    StringBuilder encodedParams = new StringBuilder();
    try {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
        encodedParams.append('=');
        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
        encodedParams.append('&');
      }
      return encodedParams.toString().getBytes(paramsEncoding);
    } catch (UnsupportedEncodingException uee) {
      throw new RuntimeException(Helpers.concatTwo("Encoding not supported: ", paramsEncoding), uee);
    }
  }

  /**
   * Makes exactly one listener call per run; which call depends on error, response and the
   * listener's type.
   */
  public class ResponseDeliveryRunnable implements Runnable {

    public Response response;
    public ResponseListener listener;
    public Exception error;

    public ResponseDeliveryRunnable(Request request, Response response, ResponseListener listener, Exception error) {
      this.response = response;
      this.listener = listener;
      this.error = error;
    }

    @Override
    public void run() {
      // An error takes priority over a response, and a null response without an error is also
      // reported through onError.
      if (error != null) {
        listener.onError(error);
      } else if (response == null) {
        listener.onError(new Exception("empty response."));
      } else if (listener instanceof HeaderAwareListener) {
        ((HeaderAwareListener) listener).onHeadersResponse(response.data, response.headers);
      } else {
        listener.onResponse(response.data);
      }
    }
  }

  /**
   * Chooses the thread for the listener call, checking in this order. If dispatchOnMain is set,
   * the call runs at once on the current thread. A live request looper other than the main one
   * gets the call posted to it; if that looper's thread is dead, an error goes to the main thread
   * instead. InputStream results run on the current thread. Everything else is posted to the main
   * thread.
   */
  public static void deliverResponse(HttpNetwork network, Request request, Response response,
                                     ResponseListener listener, IOException e) {


    Runnable runnable = network.new ResponseDeliveryRunnable(request, response, listener, e);
    if (request.dispatchOnMain) {
      runnable.run();
    } else if (request.looper != null && request.looper != Looper.getMainLooper()) {
      if (request.looper.getThread().isAlive()) {
        new Handler(request.looper).post(runnable);
      } else {
        // This error replaces the original response and error for the delivery on the main thread.
        Exception deadError = new Exception(
          "request thread is dead" + " and cannot deliver normal response to " + "a dead thread");
        network.mainExecutor.execute(network.new ResponseDeliveryRunnable(request,
          response, listener, deadError));
      }
    } else if (request.responseClass == InputStream.class) {
      runnable.run();
    } else {
      network.mainExecutor.execute(runnable);
    }

  }
}

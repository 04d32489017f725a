/*
 * An OkHttp callback that carries one request's engine, request, listener and response class into
 * the parse-and-deliver path. A network failure, or an IOException during parsing, reaches
 * deliverResponse as the error with a null response. A successful parse is delivered with a null
 * error.
 */
package app.http;

import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

import multilink.request.Request;
import multilink.request.Response;
import multilink.request.ResponseListener;

/**
 * 请求回调类
 * 用于接收请求返回内容
 */
public class ResponseCallback implements Callback {

  /**
   * The engine whose parseResponse and deliverResponse handle this request.
   */
  public final HttpNetwork owner;
  public final Request request;
  public final ResponseListener listener;
  public final Class responseClass;

  public ResponseCallback(HttpNetwork owner, Request request, ResponseListener listener, Class responseClass) {
    this.owner = owner;
    this.request = request;
    this.listener = listener;
    this.responseClass = responseClass;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    // Delivered with no response, so the listener's onError receives this exception.
    HttpNetwork.deliverResponse(owner, request, null, listener, e);
  }

  @Override
  public void onResponse(Call call, okhttp3.Response resp) throws IOException {
    // Parsing runs on the thread calling onResponse, before any thread hop. An IOException from it
    // is passed to deliverResponse as the error.
    Response data;
    try {
      data = owner.parseResponse(request, resp, responseClass);
    } catch (IOException e) {
      HttpNetwork.deliverResponse(owner, request, null, listener, e);
      return;
    }
    // Reached only when parsing did not throw an IOException; other exceptions propagate before
    // this point.
    HttpNetwork.deliverResponse(owner, request, data, listener, null);
  }
}

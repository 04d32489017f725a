/*
 * Initializer that creates an OkHttpClient builder in the constructor and builds the client on the
 * first init call. Later calls keep the existing client.
 */
package app.http;

import android.content.Context;

import okhttp3.OkHttpClient;
import multilink.request.Initializer;

public class HttpClientProvider implements Initializer {

  public OkHttpClient client = null;
  public OkHttpClient.Builder builder = null;

  public HttpClientProvider() {
    builder = new OkHttpClient.Builder();
  }

  @Override
  public void init(Context context) {
    if (client == null) {
      if (builder == null) {
        // Reached only when the builder field was cleared before any client was built.
        throw new NullPointerException();
      }
      client = builder.build();
    }
  }
}

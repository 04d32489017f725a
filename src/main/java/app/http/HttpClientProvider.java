package app.http;

import android.content.Context;

import app.net.HttpClient;
import multilink.request.Initializer;

public class HttpClientProvider implements Initializer {

  public HttpClient client = null;
  public HttpClient.Builder builder = null;

  public HttpClientProvider() {
    builder = new HttpClient.Builder();
  }

  @Override
  public void init(Context context) {
    // Built once from builder; later calls keep the existing client.
    if (client == null) {
      if (builder == null) {
        // A builder nulled before first init fails here.
        throw new NullPointerException();
      }
      client = new HttpClient(builder);
    }
  }
}

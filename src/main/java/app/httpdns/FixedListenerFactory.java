/*
 * Hands the single listener given at construction to every OkHttp call, so all calls share that
 * instance and its state.
 */
package app.httpdns;

import okhttp3.Call;
import okhttp3.EventListener;

public class FixedListenerFactory implements EventListener.Factory {
  public final EventListener listener;

  public FixedListenerFactory(HttpStack owner, EventListener listener) {
    this.listener = listener;
  }

  @Override
  public EventListener create(Call call) {
    return listener;
  }

}

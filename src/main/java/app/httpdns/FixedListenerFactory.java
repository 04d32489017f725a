package app.httpdns;

import okhttp3.Call;
import app.net.EventListener;

public class FixedListenerFactory implements EventListener.Factory {
  public final EventListener listener;

  public FixedListenerFactory(HttpStack owner, EventListener l) {
    this.listener = l;
  }

  @Override
  public EventListener create(Call call) {
    return listener;
  }

}

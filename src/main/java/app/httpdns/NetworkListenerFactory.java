package app.httpdns;

import app.net2.HttpManager;
import app.net.dns.event.ConnectionReleaseListener;
import okhttp3.Call;
import app.net.EventListener;

public class NetworkListenerFactory implements EventListener.Factory {
  public final HttpManager.Config config;

  public NetworkListenerFactory(HttpStack owner, HttpManager.Config c) {
    this.config = c;
  }

  @Override
  public EventListener create(Call call) {
    return new ConnectionReleaseListener(config.hostnameVerify, config.certPinning);
  }

}

package app.httpdns;

import app.net2.Config2;
import app.net.dns.event.ConnectionReleaseListener;
import okhttp3.Call;
import app.net.EventListener;

public class NetworkListenerFactory implements EventListener.Factory {
  public final Config2 config;

  public NetworkListenerFactory(HttpStack owner, Config2 c) {
    this.config = c;
  }

  @Override
  public EventListener create(Call call) {
    return new ConnectionReleaseListener(config.hostnameVerify, config.certPinning);
  }

}

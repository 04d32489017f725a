/*
 * Gives every OkHttp call the owner's hostDnsCache listener, read from the owner each time a call
 * is created.
 */
package app.httpdns;

import okhttp3.Call;
import okhttp3.EventListener;

public class ConfiguredListenerFactory implements EventListener.Factory {
  public final HttpStack owner;

  public ConfiguredListenerFactory(HttpStack owner) {
    this.owner = owner;
  }
  @Override
  public EventListener create(Call call) {
    return owner.hostDnsCache;
  }

}

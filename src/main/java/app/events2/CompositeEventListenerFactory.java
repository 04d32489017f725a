/*
 * Builds a fresh CompositeEventListener per OkHttp call from whatever the registered factories
 * return.
 */
package app.events2;

import okhttp3.Call;
import okhttp3.EventListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Creates a {@link CompositeEventListener} holding the listeners of all registered factories.
 */
public class CompositeEventListenerFactory implements EventListener.Factory {

  public ArrayList<EventListener.Factory> factories = new ArrayList();

  @Override
  public EventListener create(Call call) {
    CompositeEventListener compositeEventListener = new CompositeEventListener();
    if (!this.factories.isEmpty()) {
      Iterator it = this.factories.iterator();
      while (it.hasNext()) {
        // Each factory runs once per call in list order. Null results are dropped, and with no
        // factories the composite still records perf marks but forwards nowhere.
        EventListener listener = ((EventListener.Factory) it.next()).create(call);
        if (listener != null) {
          compositeEventListener.listeners.add(listener);
        }
      }
    }
    return compositeEventListener;
  }
}

package app.events2;

import app.net.f;
import app.net.v_2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Creates a {@link CompositeEventListener} holding the listeners of all registered factories.
 */
public class CompositeEventListenerFactory implements v_2.b {

  public ArrayList<v_2.b> factories = new ArrayList();

  @Override
  public v_2 a(f call) {
    CompositeEventListener compositeEventListener = new CompositeEventListener();
    if (!this.factories.isEmpty()) {
      Iterator it = this.factories.iterator();
      while (it.hasNext()) {
        // Factories that return null are skipped, so the composite only holds real listeners.
        v_2 listener = ((v_2.b) it.next()).a(call);
        if (listener != null) {
          compositeEventListener.listeners.add(listener);
        }
      }
    }
    // With no factories this still returns a composite, which forwards to nobody but still records
    // perf marks.
    return compositeEventListener;
  }
}

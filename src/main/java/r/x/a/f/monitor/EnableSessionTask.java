/*
 * Sets the shared session's inForeground flag back to true; LifecycleCallbacks posts it 30 seconds
 * after the last started activity stops.
 */
package r.x.a.f.monitor;

public class EnableSessionTask implements Runnable{

    public final AppSessionMonitor session;

    public EnableSessionTask(AppSessionMonitor session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.inForeground = true;
    }
}

/*
 * Pairs a monitor config with a Callback2 implementation such as FrozenFrameProvider; Callback2
 * declares no methods, so it serves only as a marker type.
 */
package r.x.a.f.monitor;

public final class CallbackMonitor extends MonitorBase {

    public Callback2 callback;

    public CallbackMonitor(LoginCallbackWrapper config, Callback2 callback) {
        super(config);
        this.callback = callback;
    }

    public interface Callback2 {

    }



}

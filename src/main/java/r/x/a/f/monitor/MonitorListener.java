package r.x.a.f.monitor;

/**
 * What AppSessionMonitor tells of the app going to the background and back; the frame-rate
 * provider (FrozenFrameProvider) is the one that listens.
 */
public interface MonitorListener {
}

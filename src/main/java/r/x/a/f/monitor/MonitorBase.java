/*
 * Base for monitors, holding the config whose enabled flag and thresholdMillis subclasses check.
 */
package r.x.a.f.monitor;

public abstract class MonitorBase {

    public LoginCallbackWrapper config;

    public MonitorBase(LoginCallbackWrapper config) {
        this.config = config;
    }

}

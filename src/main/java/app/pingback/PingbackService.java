/*
 * Contract of the pingback entry point: start it, send Pingback objects or raw parameter maps,
 * register callbacks, and reach its sender context and parameter store. The PingbackAppender2
 * getter and setter are deprecated legacy configuration.
 */
package app.pingback;

import java.util.Map;

import f0.e.a.d.appender.PingbackAppender2;
import f0.e.a.d.appender.PingbackParams;
import pingback.context.PingbackContext;
import org.velreren.android.pingback.Pingback;

// Dependencies: PingbackAppender2

public interface PingbackService {

    public void start();

    public void send(Pingback mark);

    public void sendParams(Map<String, String> map);

    public PingbackContext getSender();

    @Deprecated
    public PingbackAppender2 getLegacyConfig();

    @Deprecated
    public void setLegacyConfig(PingbackAppender2 config);

    public void addCallback(PingbackCallback<Pingback> callback);

    public PingbackParams.ParamStore getConfig();
}

/*
 * Request type registered as pingback_qos, marked not to be encoded.
 */
package app.qos.events;

import app.net.annotation.ApiRequest;

@ApiRequest(isEncode = false, name = "pingback_qos", requestUrl = "http://msg.pingback.example/evt")
public class PingbackEvent {

    public PingbackEvent() {
        Math.random();
    }
}

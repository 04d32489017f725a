package app.qos.events;

import app.net.annotation.ApiRequest;

/**
 * A page statistics event (page, block, position, type, source, event), sent by the message
 * delivery as an encoded qos request.
 */
@ApiRequest(isEncode = true, name = "qos", requestUrl = "http://msg.telemetry.example/qos")
public class QosEvent {
    public String type;
    public String source;
    public String event;
    public String page;
    public String block;
    public String position;
}

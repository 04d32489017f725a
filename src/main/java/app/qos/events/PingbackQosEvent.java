/*
 * Encoded request type sharing the name pingback_qos with PingbackEvent, but with another request
 * address.
 */
package app.qos.events;

import app.net.annotation.ApiRequest;

@ApiRequest(isEncode = true, name = "pingback_qos", requestUrl = "http://msg.pingback.example/v5/alt/act")
public class PingbackQosEvent  {
}

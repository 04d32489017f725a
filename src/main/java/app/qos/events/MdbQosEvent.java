/*
 * Request type registered as mdb_qos and marked to be encoded.
 */
package app.qos.events;

import app.net.annotation.ApiRequest;

@ApiRequest(isEncode = true, name = "mdb_qos", requestUrl = "http://qos-log.example/g")
public class MdbQosEvent  {
}

/*
 * Adds the two fields QosPingback sends, type as "ct" and rpage as "t".
 */
package pingback.model;

@Deprecated
public abstract class ShortPingbackBase extends PingbackBase {
    // (ct)
    public String type;

    // (t)
    public String rpage;
}

package app.qos.events;

import app.net.annotation.ApiRequest;

/** A QQ share click (the page as action, block, seat, channel, video), sent as an act pingback. */
@ApiRequest(isEncode = true, name = "qq_share", requestUrl = "http://msg.pingback.example/v5/alt/act")
public class QqShareEvent {
    public String action;
    public String block;
    public String rseat;
    public String channel;
    public String eid;
    public String aid;
    public String bstp;
    public String purl;
    public String qpid;
    public String categoryId;
    public String position;
    public String term;
    public String entityId;
    public String cxid;
    /** The page, the pingback type (t) and the shared content (url or playlist id) of the share. */
    public String rpage;
    public String pingbackType;
    public String contentId;
    public String mcnt;
}

package lib.core.download.engine.model.bean;

import java.io.Serializable;

/**
 * One attempt of a file download as the QoS pingback reports it: its order among the attempts,
 * the url fetched, the server address it reached and the time it took (ms).
 */
public class DownloadLogInfo implements Serializable {
    public int order;
    public String url;
    public String ip;
    public long time;
}

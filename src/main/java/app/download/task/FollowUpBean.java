/*
 * Serializable record holding a URL, a server IP, a timestamp and a redirect order, and toString
 * prints all four.
 */
package app.download.task;

import java.io.Serializable;

public class FollowUpBean implements Serializable {
    public String serverIP;
    public long timestamp;
    public String url;
    public int redirectOrder;


    @Override
    public String toString() {
        return "FollowUpBean{url='" + url + '\'' + ", serverIP='" + serverIP + '\'' + ", timestamp=" + timestamp + ", redirectOrder=" + redirectOrder + '}';
    }
}

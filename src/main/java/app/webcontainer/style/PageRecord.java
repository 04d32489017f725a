package app.webcontainer.style;

import java.util.ArrayList;
import java.util.List;

/**
 * What the web container records about one page for its performance pingback: the URL and its
 * redirects, timings (milliseconds as strings), errors, cache hits and the user's actions.
 */
public class PageRecord {
    public String url;
    public String surl;
    public String url302;
    public String urlTrace;
    public String entra;
    public String eschm;
    public String adtype;
    public String sttime;
    public String entime;
    public String durl;
    public String derr;
    public String dlog;
    public List<String> api = new ArrayList<>();
    public String reqres;
    public String resltm;
    public String jstm;
    public String tltm;
    public String dnstm;
    public String tcptm;
    public String reqtm;
    public String restm;
    public String domtm;
    public String whitm;
    public String loadtm;
    public String ititm;
    public String wvitm;
    public String httperr;
    public List<String> htmlerr = new ArrayList<>();
    public String longResT;
    public String reflag;
    public String refail;
    public String retryt;
    public long firstScreen;
    public String tscheme;
    public int hitcache;
    public int hitsmche;
    public int hitnum;

    /** Timings as the page's script reports them. */
    public String dnsTime;
    public String connectTime;
    public String requestTime;
    public String responseTime;
    public String domLoadTime;
    public String domInteractiveTime;
    public String domCompleteTime;
    public String loadEventTime;
    public String interactiveTime;
    public String whiteScreenTime;
    public long firstScreenTime;
    public String interactableTime;
    public String loadCompleteTime;

    public String retried;
    public String retryFailed;
    public String retryTime;
    public final List<String> errorList = new ArrayList<>();
    public String errors = "";
    public final List<String> invokedFuncs = new ArrayList<>();
    public String trace = "";
    public String actions = "";
    public String source;
    public String trackSource;
    public String launchScheme;
    public String jumpScheme;
    public String jumpUrl;
    public String httpStatus;
    public int cacheHit;
    public int cacheHitCount;
}

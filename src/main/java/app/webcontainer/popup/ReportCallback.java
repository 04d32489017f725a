/*
 * Reporting hook taking four strings and a long; WebContainerManager holds one as reporter.
 */
package app.webcontainer.popup;

public interface ReportCallback {
    void onReport(String o, String p, String b, String rseat, long t);
}

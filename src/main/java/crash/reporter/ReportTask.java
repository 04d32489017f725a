/*
 * Wraps one report so it can run as a Callable. call hands the JSON payload and mode to the
 * owner's callbackListener with an empty string as the third argument, then returns null, so a
 * Future for it carries no result.
 */
package crash.reporter;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ReportTask implements Callable{

    public final CrashReporter owner;
    public final JSONObject payload;
    public final int mode;

    public ReportTask(CrashReporter me, JSONObject data, int report) {
        owner = me;
        payload = data;
        mode = report;
    }


    @Override
    public Object call() {
        owner.callbackListener.report(this.payload, this.mode, "");
        return null;
    }
}

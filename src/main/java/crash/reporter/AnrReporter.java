/*
 * Forwards ANR reports to the shared CrashReporter: a(title, content) passes both strings on
 * unchanged and tags them with the ANR crash type.
 */
package crash.reporter;

public class AnrReporter implements k0.f {

    public final CrashReporter crashReporter;

    public AnrReporter(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }

    @Override
    public void a(String title, String content) {
        crashReporter.handleCrash(title, content, CrashReporter.CrashType.ANR);
    }

}

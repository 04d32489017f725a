/*
 * Forwards native crash reports to the shared CrashReporter: a(title, content) passes both strings
 * on and tags them with the NATIVE crash type.
 */
package crash.reporter;

public class NativeReporter implements k0.f {

    public final CrashReporter reporter;

    public NativeReporter(CrashReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void a(String title, String content) {
        reporter.handleCrash(title, content, CrashReporter.CrashType.NATIVE);
    }
}

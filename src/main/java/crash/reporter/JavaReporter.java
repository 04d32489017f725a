/*
 * Forwards Java crash reports to the shared CrashReporter: a(title, content) passes both strings
 * on unchanged and tags them with the JAVA crash type.
 */
package crash.reporter;

public class JavaReporter implements k0.f {

    public final CrashReporter crashReporter;

    public JavaReporter(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }

    @Override
    public void a(String title, String content) {
        crashReporter.handleCrash(title, content, CrashReporter.CrashType.JAVA);
    }
}

/*
 * Builds one user-agent string when the class loads, from JVM system properties, and each new
 * instance stores it as its endpoint. Spaces inside every property value become underscores, so
 * spaces and slashes can act as separators between the fields.
 */
package app.net.config;

import app.net.core.RequestBase;
import app.helpers.Helpers;
import kotlin.text.StringsKt;

public final class UserAgentConfig extends RequestBase {
    public static final String userAgent;

    public UserAgentConfig() {
        setEndpoint(userAgent);
    }

    static {
        String system = System.getProperty("user.language");
        String region = System.getProperty("user.region");
        String locale = "";
        // The locale suffix is added only when both the language and region properties exist;
        // otherwise it stays an empty string.
        if (system != null && region != null) {
            locale = Helpers.charToBuilder(' ').append(StringsKt.replace(system, ' ', '_', false)).append('_').append(StringsKt.replace(region, ' ', '_', false)).toString();
        }
        String osName = System.getProperty("os.name");
        String vmVersion = System.getProperty("java.vm.version");
        String javaVersion = System.getProperty("java.version");
        Object[] parts = {
                "aws-sdk-android",
                Helpers.newBuilderOf("2.16.1 ").append(osName != null ? StringsKt.replace(osName, ' ', '_', false) : "").toString(),
                Helpers.newBuilderOf(StringsKt.replace(String.valueOf(System.getProperty("os.version")), ' ', '_', false)).append(' ').append(StringsKt.replace(String.valueOf(System.getProperty("java.vm.name")), ' ', '_', false)).toString(),
                vmVersion != null ? StringsKt.replace(vmVersion, ' ', '_', false) : "",
                Helpers.appendStringsAndGet(new StringBuilder(), javaVersion != null ? StringsKt.replace(javaVersion, ' ', '_', false) : "", String.valueOf(locale))
        };
        // Join the parts with "/" as separator
        StringBuilder joined = new StringBuilder();
        for (Object part : parts) {
            joined.append(part.toString());
            joined.append("/");
        }
        String result = joined.toString();
        // Each part is followed by a slash, so the final character is dropped; five parts give
        // four separators.
        userAgent = result.substring(0, result.length() - 1);
    }
}

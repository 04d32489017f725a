/*
 * Builds once a slash-joined identity string from the SDK name and version, OS, VM, Java version,
 * language and region, and passes it to setEndpoint on each new instance.
 */
package sdk.useragent;

import app.net.core.RequestBase;

import kotlin.text.StringsKt;

public final class UserAgent extends RequestBase {
    public static final String USER_AGENT;

    static {
        String language = System.getProperty("user.language");
        if (language == null) {
            // A missing property becomes empty, so the result can contain adjacent slashes such as
            // "//".
            language = "";
        }
        String region = System.getProperty("user.region");
        if (region == null) {
            region = "";
        }
        String separator = "/";
        Object[] parts = {"bce-sdk-android", "1.0.7", System.getProperty("os.name", ""), System.getProperty("os.version", ""), System.getProperty("java.vm.name", ""), System.getProperty("java.vm.version", ""), System.getProperty("java.version", ""), language, region};
        StringBuilder builder = new StringBuilder();
        // Every part is followed by a separator, so the string ends with one extra slash.
        for (Object part : parts) {
            builder.append(part.toString());
            builder.append(separator);
        }
        String joined = builder.toString();
        // Drop the trailing separator, then turn spaces into underscores
        USER_AGENT = StringsKt.replace(joined.substring(0, joined.length() - 1), ' ', '_', false);
    }

    public UserAgent() {
        setEndpoint(USER_AGENT);
    }
}

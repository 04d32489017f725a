package download.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Diagnostics of failed downloads: one ping of a host and the address it answered from. */
public final class PingUtils {
    private static final Pattern ADDRESS = Pattern.compile("\\(([0-9a-fA-F.:]+)\\)");

    private PingUtils() {
    }

    /** The output of "ping -c 1 -w 5 host", or "" when ping cannot run. */
    public static String pingHost(String host) {
        if (host == null || host.isEmpty() || host.startsWith("-")) {
            return "";
        }
        StringBuilder output = new StringBuilder();
        Process process = null;
        try {
            process = new ProcessBuilder("ping", "-c", "1", "-w", "5", host).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            process.waitFor();
        } catch (Exception e) {
            return output.toString();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return output.toString();
    }

    /** The address in the first "(a.b.c.d)" of a ping output, or "". */
    public static String extractIpAddress(String pingResult) {
        if (pingResult == null) {
            return "";
        }
        Matcher matcher = ADDRESS.matcher(pingResult);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** The time since start (milliseconds) as seconds, e.g. "1.25s". */
    public static String formatElapsed(long startMillis) {
        return String.format(Locale.US, "%.2fs", (System.currentTimeMillis() - startMillis) / 1000.0);
    }
}

package app.device;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** Hardware facts for the device parameters, read from the kernel's files under /proc and /sys. */
public final class LongParser {

    private LongParser() {
    }

    static String firstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException | SecurityException e) {
            return "";
        }
    }

    /** The value after "name:" on the first line of the file that starts with the name. */
    static String field(String path, String name) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(name)) {
                    int colon = line.indexOf(':');
                    return colon < 0 ? "" : line.substring(colon + 1).trim();
                }
            }
        } catch (IOException | SecurityException e) {
            return "";
        }
        return "";
    }

    /** The highest CPU clock in kHz, as a number text; "0" when unknown. */
    public static String getValue() {
        String value = firstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        return value.matches("\\d+") ? value : "0";
    }

    /** The processor's name from /proc/cpuinfo, else the board's hardware name. */
    public static String getCpuInfo() {
        String hardware = field("/proc/cpuinfo", "Hardware");
        if (hardware.isEmpty()) {
            hardware = field("/proc/cpuinfo", "model name");
        }
        return hardware.isEmpty() ? Build.HARDWARE : hardware;
    }

    /** The total memory line of /proc/meminfo, e.g. "3809208 kB". */
    public static String getMemoryInfo() {
        return field("/proc/meminfo", "MemTotal");
    }

    /** The GPU's name; only a GL context knows it, so "" here. */
    public static String getGpuInfo() {
        return "";
    }
}

/*
 * Finds the processor count and the highest per-core maximum frequency that the kernel reports
 * under sysfs. Factory.create makes a CpuInfo and fills cpuCount from the runtime. It then calls
 * updateMaxFrequency, which reads one cpuinfo_max_freq file per core index and keeps the largest
 * value. Both fields start at -1 and mean something only after create returns. updateMaxFrequency
 * needs cpuCount to be set first, since it loops from 0 to cpuCount - 1.
 */
package app.device.hardware;

import android.text.TextUtils;

import app.io.files.FileUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CpuInfo {

    public static final Factory Companion = new Factory(null);
    /**
     * Stays -1 until Factory.create stores the runtime processor count; updateMaxFrequency reads
     * it to decide how many core files to try.
     */
    public int cpuCount = -1;
    /**
     * Stays -1 when reading a core file throws IOException; otherwise it is 0 or more once
     * updateMaxFrequency finishes.
     */
    public long maxCpuFrequency = -1;

    public CpuInfo(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final void updateMaxFrequency(CpuInfo cpuInfo) {
        int count = cpuInfo.cpuCount;
        // Holds one value per core whose frequency file exists and has a non-empty first line; a
        // missing file is skipped, not counted as 0.
        ArrayList arrayList = new ArrayList();
        if (count > 0) {
            int index = 0;
            while (true) {
                int next = index + 1;
                BufferedReader bufferedReader = null;
                FileReader fileReader = null;
                try {
                    // Builds the path for the current index; for example, index 3 gives
                    // /sys/devices/system/cpu/cpu3/cpufreq/cpuinfo_max_freq.
                    String format = String.format(Locale.getDefault(), "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
                    File file = new File(format);
                    if (file.exists()) {
                        fileReader = new FileReader(file);
                        bufferedReader = new BufferedReader(fileReader);
                        CharSequence readLine = bufferedReader.readLine();
                        if (!TextUtils.isEmpty(readLine)) {
                            Intrinsics.checkNotNullExpressionValue(readLine, "freq");
                            // trim leading and trailing whitespace before parsing
                            int end = readLine.length() - 1;
                            int start = 0;
                            boolean startFound = false;
                            while (true) {
                                if (start <= end) {
                                    // Characters at or below code 32 count as whitespace. The scan
                                    // first moves start past the leading ones, then pulls end back
                                    // past the trailing ones; for example, " 1804800 " keeps
                                    // indices 1 to 7 and yields "1804800".
                                    boolean isSpace = Intrinsics.compare(readLine.charAt(!startFound ? start : end), 32) <= 0;
                                    if (!startFound) {
                                        if (!isSpace) {
                                            startFound = true;
                                        } else {
                                            start++;
                                        }
                                    } else if (!isSpace) {
                                        break;
                                    } else {
                                        end--;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // Text that is not a valid long, such as a line made only of
                            // whitespace, is stored as 0 rather than skipped.
                            Long parsed = kotlin.text.StringsKt.toLongOrNull(readLine.subSequence(start, end + 1).toString());
                            arrayList.add(Long.valueOf(parsed == null ? 0 : parsed.longValue()));
                        }
                    }
                    // Both readers are closed before moving to the next index, so each core's file
                    // is released before the next one is opened.
                    FileUtils2.closeQuietly(bufferedReader);
                    FileUtils2.closeQuietly(fileReader);
                    if (next >= count) {
                        break;
                    }
                    index = next;
                } catch (IOException | NumberFormatException ignored) {
                    FileUtils2.closeQuietly(bufferedReader);
                    FileUtils2.closeQuietly(fileReader);
                    // Any IOException abandons the remaining cores and returns at once with -1, so
                    // the clamp to 0 below is not reached.
                    cpuInfo.maxCpuFrequency = -1;
                    return;
                } catch (Throwable th) {
                    FileUtils2.closeQuietly(bufferedReader);
                    FileUtils2.closeQuietly(fileReader);
                    throw th;
                }
            }
        }
        if (!arrayList.isEmpty()) {
            // Picks the largest reading; for example, cores reporting 1804800 and 2419200 give
            // 2419200.
            Object max = Collections.max(arrayList);
            Intrinsics.checkNotNullExpressionValue(max, "max(arrayList)");
            cpuInfo.maxCpuFrequency = ((Number) max).longValue();
        }
        // If no core file was readable, or cpuCount was 0 or less, the field is still -1 here and
        // becomes 0.
        if (cpuInfo.maxCpuFrequency < 0) {
            cpuInfo.maxCpuFrequency = 0;
        }
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Synchronized on the factory, so concurrent callers build their instances one at a time.
         * The count must be assigned before updateMaxFrequency runs, because that method loops
         * over it.
         */
        public final CpuInfo create() {
            CpuInfo cpuInfo;
            synchronized (this) {
                cpuInfo = new CpuInfo(null);
                cpuInfo.cpuCount = Runtime.getRuntime().availableProcessors();
                CpuInfo.updateMaxFrequency(cpuInfo);
            }
            return cpuInfo;
        }
    }
}

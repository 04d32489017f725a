/*
 * Selects crash dump files by their name suffix when a directory is listed.
 */
package crash.reporter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * @Description: 异常文件过滤器
 */
public class CrashFileFilter implements FilenameFilter{

    public CrashFileFilter(CrashReporter crashReporter) {
    }

    @Override
    public boolean accept(File dir, String name) {
        // Matching is case-sensitive and ignores dir, so "a.DMP" or "a.xc.bak" are rejected while
        // any name ending in .dmp, .xc or .xca passes.
        return name.endsWith(".dmp")
                || name.endsWith(".xc")
                || name.endsWith(".xca");
    }
}

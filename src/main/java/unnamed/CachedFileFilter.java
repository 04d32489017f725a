/*
 * Kotlin one-argument predicate over File. It keeps only regular files whose absolute path is not
 * among the values of FileLogger.activeFiles.
 */
package unnamed;

import java.io.File;

import app.logging2.FileLogger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CachedFileFilter extends Lambda implements Function1 {

    /**
     * Two shared instances, one for each supported type.
     */
    public static final CachedFileFilter DEFAULT = new CachedFileFilter(0);
    public static final CachedFileFilter ALT = new CachedFileFilter(1);

    public final int type;

    public CachedFileFilter(int type) {
        // Declares arity 1 to the Kotlin Lambda base.
        super(1);
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;

        // Types 0 and 1 run the same test, and directories always give false. Any other type
        // throws NullPointerException.
        if (i != 0) {
            if (i == 1) {
                File file = (File) obj;

                // Fails on a null argument before the file is touched.
                Intrinsics.checkNotNullParameter(file, "it");

                return file.isFile()
                        && !FileLogger.activeFiles.containsValue(file.getAbsolutePath());
            }

            throw null;
        }

        File file2 = (File) obj;

        Intrinsics.checkNotNullParameter(file2, "it");

        return file2.isFile()
                && !FileLogger.activeFiles.containsValue(file2.getAbsolutePath());
    }
}

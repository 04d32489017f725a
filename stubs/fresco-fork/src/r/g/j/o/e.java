// Stand-in for the maker's modified Fresco (not served anywhere): the image pipeline's monitor
// settings (its performance listener, how long cached entries count, whether it reports on the
// calling thread) and the page each image url was requested for.
package r.g.j.o;

import java.util.HashMap;
import java.util.Map;

public final class e {
    public static b c;
    public static long k;
    public static boolean sameThread;
    static final Map<String, Map<String, String>> pages = new HashMap<>();

    public static void a(boolean useSameThreadExecutor) {
        sameThread = useSameThreadExecutor;
    }

    /** The page ("rpage", "block") the url was requested for, or null when none was recorded. */
    public static synchronized Map<String, String> b(String url) {
        return pages.get(url);
    }
}

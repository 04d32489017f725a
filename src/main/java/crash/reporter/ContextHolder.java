/*
 * Lazily creates one shared holder that exposes a public Context field.
 */
package crash.reporter;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ContextHolder extends Object {

    public static ContextHolder instance;
    public Context context;

    public ContextHolder() {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }

    /**
     * Synchronized on the class, so two threads making the first call through here cannot both see
     * null and build separate instances.
     */
    public synchronized static ContextHolder getInstance() {
        if (instance == null) instance = new ContextHolder();
        return instance;
    }

}

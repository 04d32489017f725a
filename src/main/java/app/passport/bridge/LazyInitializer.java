/*
 * Holds a process name and context for subclasses; init() simply delegates to the subclass's
 * realInit().
 */
package app.passport.bridge;

import android.content.Context;

public abstract class LazyInitializer {
    public static final boolean PRINT_TIME_COST = false;
    public static final String TAG = "LazyInit";
    public String processName;
    public Context context;

    public abstract void realInit();

    public void init(){
        realInit();
    }
}

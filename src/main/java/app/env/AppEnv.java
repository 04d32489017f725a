/*
 * Holds process-wide static hooks and settings: a default debug config reporting false, a Context
 * slot, and empty crash and stat hook objects.
 */
package app.env;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.base.Config2;
import app.core.base.CoreMarker;
import app.core.base.Listener;

public class AppEnv {

    public static Config2 debugConfig = new Config2() {
        @Override
        public boolean isDebug() {
            return false;
        }
    };

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static Listener crashHook = new Listener() {
    };

    public static CoreMarker statHook = new CoreMarker() {
    };

    /**
     * Reads through whatever Config2 is currently assigned, so replacing debugConfig changes the
     * result.
     */
    public static boolean isDebug2() {
        return debugConfig.isDebug();
    }
}

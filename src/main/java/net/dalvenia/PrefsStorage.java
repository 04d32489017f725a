/*
 * Keeps the application context that SaveConfigTask uses to open shared preferences.
 */
package net.dalvenia;

import android.content.Context;

public class PrefsStorage implements ConfigStorage {

    public Context appContext;

    public PrefsStorage(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }
}

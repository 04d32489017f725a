/*
 * Writes one string under a key into the private "default" shared preferences. commit blocks until
 * the write finishes, so it holds up whichever thread runs this task, such as the one
 * Ipv6ConfigFetcher starts.
 */
package net.dalvenia;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveConfigTask implements Runnable {

    public final PrefsStorage storage;
    public final String key;
    public final String value;

    public SaveConfigTask(PrefsStorage storage, String key, String value) {
        this.storage = storage;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = storage.appContext.getSharedPreferences("default",
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }
}

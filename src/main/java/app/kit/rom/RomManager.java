package app.kit.rom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps what the ROM adapters remember about this device, in the "rom" preferences.
 */
public final class RomManager {
    private static volatile RomManager instance;
    private final SharedPreferences prefs;

    private RomManager(Context context) {
        this.prefs = context.getSharedPreferences("rom", Context.MODE_PRIVATE);
    }

    /** Must run once before getInstance; later calls keep the first store. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new RomManager(app);
        }
    }

    public static RomManager getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

package app.device.hardware;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import fingerprint.core.FingerPrintUtils;

import k.a.CoroutineName;
import k.a.CoroutineScope;
import k.a.Job;
import k.a.a.n_2;

/**
 * Shared state for the cache and system coroutines. Until prefs is set, loading falls back to
 * (0,0,0) and saving writes nothing.
 */
public final class HardwareManager {

    public static final HardwareManager INSTANCE = new HardwareManager();
    public static SharedPreferences prefs;
    public static Gson gson = new Gson();
    public static HardwareInfo cachedInfo = new HardwareInfo(0, 0, 0);
    public static CoroutineScope scope = FingerPrintUtils.createScope(new CoroutineName("JDHardwareManager").plus(FingerPrintUtils.createJob((Job) null, 1)).plus(n_2.b.n()));
}

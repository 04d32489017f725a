/*
 * Holds the state shared by the hardware cache coroutines: the preferences store, the Gson
 * instance used for both saving and loading, and a coroutine scope. It also keeps a cached
 * HardwareInfo, which starts all zero and so counts as incomplete.
 */
package app.device.hardware;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class HardwareManager {

    public static final HardwareManager INSTANCE = new HardwareManager();
    /**
     * Starts as null until assigned; the cache coroutines treat null as having no cache.
     */
    public static SharedPreferences prefs;
    public static Gson gson = new Gson();
    public static HardwareInfo cachedInfo = new HardwareInfo(0, 0, 0);
    public static CoroutineScope scope = CoroutineScopeKt.CoroutineScope(new CoroutineName("JDHardwareManager").plus(JobKt.Job((Job) null)).plus(MainDispatcherLoader.dispatcher.getImmediate()));
}

/*
 * Flattens a nested JSON switch payload into dotted keys and writes each one to a shared
 * SwitchCache that is created on first use. parseSwitches recurses into nested objects, so a
 * parent object's JSON text is stored as well as each of its leaves. SwitchResponseHandler calls
 * it and then notifies the static listeners set. The cache lives in the static reader field, which
 * both initReader and getReader can fill.
 */
package lorlelio;

import android.content.Context;
import android.text.TextUtils;

import log.core.DebugLog2;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LorleLio {
    /**
     * CopyOnWriteArraySet lets listeners be added or removed while the handler iterates over them,
     * without a ConcurrentModificationException.
     */
    public static final Set<SwitchListener> listeners = new CopyOnWriteArraySet<>();
    public static boolean initialized = false;
    public static volatile SwitchCache reader = null;

    public interface SwitchListener {
        void onUpdate(SwitchCache switchCache);
    }

    /**
     * Example: superKey "" and data {"a":{"b":1}} store "a" -> {"b":1}, then recurse with superKey
     * "a" and store "a.b" -> "1". A key whose value cannot be read is logged and skipped, and the
     * rest still go through.
     */
    public static void parseSwitches(String superKey, JSONObject data) {
        String spKey;
        // The cache is created here because putSwitch below dereferences reader.
        if (reader == null) {
            initReader();
        }
        if (data != null) {
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    Object obj = data.get(key);
                    if (TextUtils.isEmpty(superKey)) {
                        spKey = key;
                    } else {
                        spKey = superKey + "." + key;
                    }
                    if (obj instanceof JSONObject) {
                        reader.putSwitch(spKey, obj.toString());
                        DebugLog2.infoObject("LorleLio", spKey + ":" + obj.toString());
                        parseSwitches(spKey, (JSONObject) obj);
                    } else {
                        reader.putSwitch(spKey, obj.toString());
                        DebugLog2.infoObject("LorleLio", spKey + ":" + obj.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static SwitchCache getReader() {
        if (reader == null) {
            // This is double-checked locking on SwitchCache.class. Because reader is volatile,
            // other threads see a fully built cache.
            synchronized (SwitchCache.class) {
                if (reader == null) {
                    reader = new SwitchCache(QyContext.getAppContext());
                    DebugLog2.infoObject("LorleLio", "lazy init switch cache reader");
                }
            }
        }
        return reader;
    }

    /**
     * Unlike getReader, this takes no lock. It keeps the existing cache only when initialized is
     * set and reader is non-null; otherwise it replaces reader with a new instance.
     */
    public static void initReader() {
        Context context = QyContext.getAppContext();
        if (!initialized || reader == null) {
            reader = new SwitchCache(context);
        }
        initialized = true;
    }
}

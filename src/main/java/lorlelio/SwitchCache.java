/*
 * Wraps the backup store named "lorlelio" for reading and writing switch values. getSwitch reads
 * under a "switchs." prefix, while putSwitch writes the full key as given. Each write also updates
 * filterKeys, which SwitchResponseHandler fills and later uses to delete stored keys that a
 * response left out.
 */
package lorlelio;

import android.content.Context;

import app.helpers.Helpers;
import app.kv.BackupStore;
import app.kv.StorageManager2;

import log.core.DebugLog2;

import fingerprint.core.FingerPrintUtils;

import java.util.ConcurrentModificationException;
import java.util.HashSet;

/**
 * Switch values in the "lorlelio" store. filterKeys holds keys not yet seen in the current
 * response, and putSwitch removes each key it writes.
 */
public class SwitchCache {
    public HashSet<String> filterKeys = new HashSet<>();
    public BackupStore store;

    /**
     * StorageManager2 gets the context before the store is fetched, and the time taken is logged.
     */
    public SwitchCache(Context context) {
        long start = System.currentTimeMillis();
        StorageManager2.initContext(context);
        this.store = StorageManager2.getStore("lorlelio");
        DebugLog2.infoObject("LorleLio", Helpers.newBuilderOf("init mmkv:").append(System.currentTimeMillis() - start).append("ms").toString());
    }

    /**
     * Example: groupKey "ui" and key "dark" read "switchs.ui.dark". A missing key returns the
     * empty default.
     */
    public String getSwitch(String groupKey, String key) {
        String spKey = Helpers.concatFour("switchs.", groupKey, ".", key);
        String value = this.store.getString(spKey, "");
        DebugLog2.infoObject("LorleLio", "from mmkv " + spKey + ":" + value);
        return value;
    }

    public void putSwitch(String key, String value) {
        this.store.put(key, value);
        try {
            // The removal is skipped while the set is empty, which is the state before a response
            // first fills it and after each prune clears it.
            if (!(this.filterKeys == null || key == null || this.filterKeys.isEmpty())) {
                this.filterKeys.remove(key);
            }
        } catch (ConcurrentModificationException e) {
            FingerPrintUtils.logException(e);
        }
    }
}

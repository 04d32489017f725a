/*
 * Applies a switch response by parsing the JSON and taking the content object only when code is 0.
 * Before parsing, every key already in the store is copied into filterKeys. parseSwitches removes
 * each key it writes, so whatever remains afterward was absent from this response and is deleted.
 * Listeners are then told about the updated cache, and request errors are only logged.
 */
package lorlelio;

import app.helpers.Helpers;

import log.core.DebugLog2;

import multilink.request.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import fingerprint.core.FingerPrintUtils;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;

public class SwitchResponseHandler implements ResponseListener {
    @Override
    public void onResponse(Object response) {
        String json = (String) response;
        JSONObject contentObject = null;
        // On a JSON error this returns before anything is touched, so stored switches stay as
        // they were.
        try {
            JSONObject result = new JSONObject(json);
            // optInt returns 0 for a missing or non-numeric code, so only an explicit non-zero
            // code aborts.
            if (result.optInt("code") != 0) {
                return;
            }
            // getJSONObject throws when content is missing or is not an object, which lands in the
            // catch below.
            contentObject = result.getJSONObject("content");
        } catch (JSONException e) {
            FingerPrintUtils.logException(e);
            return;
        }
        if (LorleLio.reader == null) {
            LorleLio.initReader();
        }
        long start = System.currentTimeMillis();
        SwitchCache reader = LorleLio.reader;
        String[] allKeys = reader.store.allKeys();
        // When the store is empty, filterKeys keeps whatever it already held, and the pruning
        // below acts only on that.
        if (allKeys != null && allKeys.length > 0) {
            reader.filterKeys = new HashSet<>(Arrays.asList(allKeys));
        }
        StringBuilder builder = Helpers.newBuilderOf("begin keyfilter cost:");
        builder.append(System.currentTimeMillis() - start);
        builder.append("ms");
        DebugLog2.infoObject("LorleLio", builder.toString());
        // This must run after the snapshot and before pruning. Run earlier, it would leave every
        // stored key in the filter, and all of them would be deleted.
        LorleLio.parseSwitches("", contentObject);
        DebugLog2.infoObject("LorleLio", "parse data cost:" + (System.currentTimeMillis() - start) + "ms");
        // keys still left in the filter were not in the response, so drop them from storage
        SwitchCache cache = LorleLio.reader;
        HashSet<String> staleKeys = cache.filterKeys;
        if (staleKeys != null && !staleKeys.isEmpty()) {
            try {
                for (String key : cache.filterKeys) {
                    cache.store.remove(key);
                    DebugLog2.debugArgs("LorleLio", "remove key from filter:", key);
                }
                // Clearing leaves the set empty for the next response. A
                // ConcurrentModificationException from a parallel putSwitch is logged, and any
                // keys not yet removed stay stored.
                cache.filterKeys.clear();
            } catch (ConcurrentModificationException e) {
                FingerPrintUtils.logException(e);
            }
        }
        StringBuilder builder2 = Helpers.newBuilderOf("end keyfilter cost:");
        builder2.append(System.currentTimeMillis() - start);
        builder2.append("ms");
        DebugLog2.infoObject("LorleLio", builder2.toString());
        // Listeners run on this thread after pruning, and each receives the current reader.
        Iterator<LorleLio.SwitchListener> it = LorleLio.listeners.iterator();
        while (it.hasNext()) {
            it.next().onUpdate(LorleLio.reader);
        }
    }

    @Override
    public void onError(Exception error) {
        StringBuilder builder = Helpers.newBuilderOf("request failed:");
        builder.append(error.getMessage());
        DebugLog2.infoObject("LorleLio", builder.toString());
    }
}

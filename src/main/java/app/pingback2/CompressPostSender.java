/*
 * Packs a batch of pingbacks into one compact JSON body before it is posted. Each pingback's query
 * and extra parameters are merged into one map, and keys present in every map with one identical
 * value go once under "cm". Each pingback's remaining keys go in the "cu" array, in batch order,
 * and the map count goes under "cnt". Batches of one pingback, or batches with no key shared by
 * every map, take the parent's uncompressed path. When DeviceInfoHolder is enabled, size and
 * timing statistics are posted to its handler before the request is sent.
 */
package app.pingback2;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;
import org.velreren.android.pingback.Pingback;

import app.pingback.log.Logger2;
import app.pingback.qos.DeviceInfoHolder;
import app.pingback.qos.QosHandler.CompressEvent;

public class CompressPostSender extends PingbackPostRequest {
    /**
     * Byte size of the body skeleton with an empty "cm" object, nothing between the "cu" brackets
     * and an empty count. That is 24 bytes for these ASCII characters; the size estimates below
     * add the variable parts to it.
     */
    public static final int TEMPLATE_LENGTH = "{\"cm\":{},\"cu\":,\"cnt\":\"\"}".getBytes().length;
    public static final int COMMA_LENGTH = ",".getBytes().length;
    public static final int EMPTY_OBJECT_LENGTH = "{}".getBytes().length;
    public static final int EMPTY_ARRAY_LENGTH = "[]".getBytes().length;

    public CompressPostSender(Pingback info) {
        super(info);
    }

    /**
     * Measures with the platform default charset, the same way the length constants above were
     * measured.
     */
    public static int byteLength(String text) {
        return text.getBytes().length;
    }

    @Override
    public void sendBatches(List<Pingback> pingbacks, RequestCallback callback) {
        // Read once up front so the whole batch is sent under the same caching flag.
        boolean useCache = this.cacheable;

        long costTime = System.nanoTime();
        int size = pingbacks.size();
        // A single pingback has nothing to share, so it goes uncompressed; an empty list falls
        // through and reaches the fallback further down.
        if (size == 1) {
            super.sendBatches(pingbacks, callback);
            return;
        }

        // Seeded from the first map and otherwise narrowed to the keys of each map.
        Set<String> commonKeys = new HashSet<>();
        List<Map<String, String>> paramsList = new ArrayList<>(size);
        for (Pingback info : pingbacks) {
            Map<String, String> params = null;
            if (info != null) {
                info.parseUrl();
                if (info.queryParams != null) {
                    info.parseUrl();
                    // Copies the query parameters so that removing common keys later never changes
                    // the pingback's own map; entries from params then overwrite query values with
                    // the same key.
                    params = new HashMap<>(info.queryParams);
                    info.ensureParams();
                    for (Map.Entry<String, String> entry : info.params.entrySet()) {
                        try {
                            params.put(entry.getKey(), entry.getValue());
                        } catch (ClassCastException e) {
                            Logger2.warn("PingbackManager.CompressPostSender", e.getMessage());
                        }
                    }
                }
            }
            // Null pingbacks and pingbacks without parameters are left out of the shared-key
            // analysis and of the "cu" array.
            if (params == null || params.isEmpty()) {
                continue;
            }

            if (paramsList.isEmpty()) {
                commonKeys.addAll(params.keySet());
            } else {
                commonKeys.retainAll(params.keySet());
            }
            paramsList.add(params);
        }

        // With no key shared by every map, compressing would save nothing, so the batch is sent
        // the uncompressed way.
        if (commonKeys.isEmpty() || paramsList.isEmpty()) {
            super.sendBatches(pingbacks, callback);
            return;
        }


        int paramsCount = paramsList.size();
        int commonKeySize = commonKeys.size();
        Map<String, String> commonParams = new HashMap<>(commonKeySize);

        // Keeps a key as common only if every map has the same value for it. The first map sets
        // the value; the first mismatch removes the key from both sets, so later maps cannot add
        // it back. A null value counts as an empty string, so null and "" match.
        for (int ii = 0; ii < paramsCount; ii++) {
            Map<String, String> params = paramsList.get(ii);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value;
                try {
                    value = entry.getValue();
                } catch (ClassCastException e) {
                    Logger2.warn("PingbackManager.CompressPostSender", e.getMessage());
                    value = null;
                }

                if (value == null) {
                    value = "";
                }
                if (commonKeys.contains(key)) {
                    String commValueHave = commonParams.get(key);
                    if (commValueHave == null) {
                        commonParams.put(key, value);
                    } else if (!commValueHave.equals(value)) {
                        commonKeys.remove(key);
                        commonParams.remove(key);
                    }
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append("{\"");

        String commonKey = "cm";
        String uniqueKey = "cu";
        String countKey = "cnt";

        builder.append(commonKey);
        builder.append("\":");

        // A failed encoding is written as an empty object, so the body stays valid JSON.
        JSONStringer stringer = encodeParams(commonParams);
        String str = (stringer == null ? "{}" : stringer.toString());
        builder.append(str);
        builder.append(",");
        // Common values without the enclosing braces
        int commonValuesLength = byteLength(str) - EMPTY_OBJECT_LENGTH;
        builder.append("\"");
        builder.append(uniqueKey);
        builder.append("\":[");
        int realParamsLength = 0;
        for (int ii = 0; ii < paramsCount; ii++) {
            Map<String, String> params = paramsList.get(ii);
            // Strips the common keys from the copied maps, so each "cu" element holds only that
            // pingback's differing values; a pingback whose keys are all common becomes "{}".
            params.keySet().removeAll(commonParams.keySet());
            if (params.isEmpty()) { // All values are common ones
                str = "{}";
            } else if ((stringer = encodeParams(params)) == null) {
                str = "{}";
            } else {
                str = stringer.toString();
            }

            builder.append(str);
            builder.append(",");
            realParamsLength += byteLength(str);
        }

        // Unique values plus the commas between them
        realParamsLength = (paramsCount - 1) * COMMA_LENGTH + realParamsLength;
        // Drops the comma left after the last element; at least one was appended because
        // paramsList is not empty here.
        builder.deleteCharAt(builder.length() - 1);
        builder.append("],\"");
        builder.append(countKey);
        builder.append("\":\"");
        builder.append(paramsCount);
        builder.append("\"");
        builder.append("}");

        String json = builder.toString();
        costTime = (System.nanoTime() - costTime) / 1000;
        // Estimated size of the compressed body: the skeleton plus the unique parts with their
        // commas, the array brackets, the common values and the digits of the count. Example: 3
        // maps, common values of 7 bytes and unique parts of 29 bytes with their commas give
        // 24+29+2+7+1 = 63.
        int jsonLength = TEMPLATE_LENGTH
                + realParamsLength
                + EMPTY_ARRAY_LENGTH
                + commonValuesLength
                + byteLength(String.valueOf(paramsCount));
        // Estimated size without compression, as if each map repeated the common values plus a
        // comma. In the same example that is (7+1)*3 + (2+29) = 55.
        int originSize = (commonValuesLength + COMMA_LENGTH) * paramsCount
                + (EMPTY_ARRAY_LENGTH + realParamsLength);
        // Compressed size as a percentage of the original, scaled by 1000; the widening to long
        // avoids int overflow before the division. The example gives 63*100000/55 = 114545, about
        // 114.5%, so that batch grew.
        int ratio = (int) ((long) jsonLength * 100 * 1000 / originSize);
        DeviceInfoHolder holder = DeviceInfoHolder.getInstance();
        int cost = (int) costTime;
        // Report the compression statistics
        if (holder.enabled) {
            Handler handler = DeviceInfoHolder.handler;
            // Reuses a pooled event when one is free and fills its fields; otherwise it allocates
            // a new one.
            CompressEvent record = CompressEvent.pool.acquire();
            if (record == null) {
                record = new CompressEvent(paramsCount, originSize, jsonLength, cost, ratio);
            } else {
                record.count = paramsCount;
                record.originalSize = originSize;
                record.compressedSize = jsonLength;
                record.compressTimeTotal = cost;
                record.compressRatio = ratio;
            }
            handler.sendMessage(handler.obtainMessage(4, record));
        }
        sendRequest(pingbacks, callback, json, useCache);
    }

    /**
     * Builds a JSON object of the entries and runs each value through encodeParam, with null
     * values encoded as empty strings. When an error is caught, the partly built stringer is still
     * returned, not null.
     */
    public final JSONStringer encodeParams(Map<String, String> params) {
        JSONStringer stringer = null;
        try {
            stringer = new JSONStringer().object();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                stringer.key(entry.getKey()).value(encodeParam(value));
            }
            stringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            Logger2.warn("PingbackManager.CompressPostSender", e.getMessage());
        }
        return stringer;
    }
}

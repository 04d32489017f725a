package support.collection;

import androidx.collection.ArrayMap;

/** A map for few entries, kept in arrays: androidx's ArrayMap under the name its callers use. */
public class BasicMap<K, V> extends ArrayMap<K, V> {
}

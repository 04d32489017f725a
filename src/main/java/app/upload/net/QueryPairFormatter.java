/*
 * Maps a key to "key=value" by looking it up in the held map; the signing interceptor hands it to
 * joinToString to build the text it signs.
 */
package app.upload.net;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Formats a parameter name as "name=value" using the given map.
 */
public final class QueryPairFormatter extends Lambda implements Function1 {
    public final Map params;

    @Override
    public Object invoke(Object key) {
        String it = (String)key;
        Intrinsics.checkParameterIsNotNull(it, "it");
        // A key missing from the map yields "key=null", since string concatenation prints a null
        // value as null.
        return it + "=" + (String)this.params.get(it);
    }

    public QueryPairFormatter(Map params) {
        super(1);
        this.params = params;
    }
}

package pingback.legacy;

import java.util.LinkedHashMap;
import java.util.Map;

import app.pingback.PingbackManagerDefaults;
import app.pingback.PingbackManagerFactory;
import pingback.context.PingbackContext;

/**
 * The common parameters that the legacy pingback models (act, alt-act, qos) add to every pingback,
 * read from the default manager's pingback context at the time of the call. Empty values are left
 * out.
 */
public final class LegacyDefaultParams {
    private LegacyDefaultParams() {
    }

    public static Map<String, String> build() {
        PingbackContext context = PingbackManagerFactory
                .getManagerOrEmpty(PingbackManagerDefaults.getDefaultBizKey()).getSender();
        Map<String, String> params = new LinkedHashMap<>();
        put(params, "p1", context.p1());
        put(params, "u", context.u());
        put(params, "pu", context.pu());
        put(params, "v", context.v());
        put(params, "de", context.de());
        put(params, "hu", context.hu());
        put(params, "dfp", context.dfp());
        put(params, "mkey", context.mkey());
        put(params, "mod", context.mod());
        put(params, "qyidv2", context.qyidv2());
        put(params, "grayv", context.grayv());
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }
}

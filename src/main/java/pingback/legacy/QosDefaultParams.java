package pingback.legacy;

import java.util.Map;

/** The default parameters of the qos pingback model. */
public final class QosDefaultParams {
    private QosDefaultParams() {
    }

    public static Map<String, String> getDefaultParams() {
        return LegacyDefaultParams.build();
    }
}

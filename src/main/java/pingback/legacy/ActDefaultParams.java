package pingback.legacy;

import java.util.Map;

/** The default parameters of the act pingback model. */
public final class ActDefaultParams {
    private ActDefaultParams() {
    }

    public static Map<String, String> getDefaultParams() {
        return LegacyDefaultParams.build();
    }
}

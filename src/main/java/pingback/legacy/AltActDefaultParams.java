package pingback.legacy;

import java.util.Map;

/** The default parameters of the altact pingback model. */
public final class AltActDefaultParams {
    private AltActDefaultParams() {
    }

    public static Map<String, String> getDefaultParams() {
        return LegacyDefaultParams.build();
    }
}

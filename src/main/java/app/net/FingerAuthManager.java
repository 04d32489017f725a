package app.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the form bodies of the IM service's POST requests. */
public final class FingerAuthManager {

    private FingerAuthManager() {
    }

    public static class Builder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        /** Adds a field; a null name is ignored. */
        public Builder put(String name, String value) {
            if (name != null) {
                fields.put(name, value);
            }
            return this;
        }

        public RequestBody2 build() {
            return new RequestBody2(fields);
        }
    }
}

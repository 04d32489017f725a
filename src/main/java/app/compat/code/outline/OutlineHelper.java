package app.compat.code.outline;

/** Small helpers the share panel uses: text building. */
public final class OutlineHelper {
    private OutlineHelper() {
    }

    /** A builder holding the parts one after another. */
    public static StringBuilder startBuilder(String... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    /** Appends the parts to the builder, in order, and returns it. */
    public static StringBuilder appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** The class's name followed by the suffix, built in the given builder. */
    public static String classNameWith(Class<?> type, StringBuilder builder, String suffix) {
        return builder.append(type.getName()).append(suffix).toString();
    }
}

package common.support.data.util;

/**
 * The steps of a data class's hashCode and toString: each hash step adds a field's hash to the
 * running value and multiplies by the factor.
 */
public final class DataClassSupport {

    private DataClassSupport() {
    }

    public static int hashLong(long value, int hash, int factor) {
        return (Long.hashCode(value) + hash) * factor;
    }

    /** The columns hashed this way are NOT NULL, so value is never null. */
    public static int hashString(String value, int hash, int factor) {
        return (value.hashCode() + hash) * factor;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static String appendLongAndClose(StringBuilder builder, long value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendStringAndClose(StringBuilder builder, String value, char end) {
        return builder.append(value).append(end).toString();
    }
}

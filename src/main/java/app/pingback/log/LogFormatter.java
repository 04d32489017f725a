/*
 * Joins log arguments into one message string, reusing a StringBuilder per thread so repeated
 * multi-argument calls do not allocate a new builder; Logger2 checks the enabled flag here before
 * calling format.
 */
package app.pingback.log;

import f0.e.a.d.config.PingbackConfig;

/**
 * Pingback log 输出格式化工具
 *
 */
public final class LogFormatter implements PingbackConfig {

    /**
     * Each thread gets its own builder, so concurrent format calls never share one buffer.
     */
    public static ThreadLocal<StringBuilder> builders = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };
    /**
     * Enable log output
     */
    public static boolean enabled = false;

    /**
     * Concatenates all non-null arguments.
     */
    public static String format(Object... args) {
        if (args.length == 0) {
            return "";
        } else if (args.length == 1) {
            return String.valueOf(args[0]);
        } else {
            StringBuilder builder = builders.get();
            if (builder == null) {
                builder = new StringBuilder();
            } else {
                // StringBuilder 似乎没有 reset 方法，平时用的时候都还得再 new 一个
                // 只能用这个了
                builder.setLength(0);
            }
            // Null arguments are skipped, so format("id=", null, 5) gives "id=5", while a single
            // null argument yields the text "null".
            for (Object obj : args) {
                if (obj != null) {
                    builder.append(obj);
                }
            }
            return builder.toString();
        }
    }

}

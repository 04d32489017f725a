/*
 * Empty deprecated base for appenders that implement PingbackAppender2 directly.
 */
package f0.e.a.d.appender;

@Deprecated
public abstract class DeprecatedBaseAppender implements PingbackAppender2 {
}

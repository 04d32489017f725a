/*
 * An empty logger type that ShareLog holds and setLogger can replace.
 */
package share.log;

public class ShareLogger {
}

/*
 * Empty marker type for the target passed through the verify callbacks to the verify error
 * handler.
 */
package account.verify3;

public interface VerifyTarget {
}

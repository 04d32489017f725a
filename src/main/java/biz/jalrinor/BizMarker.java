/*
 * Declares an empty marker interface with no methods.
 */
package biz.jalrinor;

public interface BizMarker {
}

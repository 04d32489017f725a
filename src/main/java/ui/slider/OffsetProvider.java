/*
 * Supplies an integer offset on request through one getter.
 */
package ui.slider;

public interface OffsetProvider {
    int getOffset();
}

/*
 * Adjustment kinds that AdjustPanel edits; None means no type is selected and hides its slider.
 */
package app.edit.panel;

public enum AdjustType {
    None, Opacity, Exposure, Hue, Saturation, Luminance, Contrast, Sharpen, Cct
}

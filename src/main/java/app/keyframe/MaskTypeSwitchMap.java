package app.keyframe;

import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView;

/**
 * Maps mask type ordinals to switch case labels.
 */
public final class MaskTypeSwitchMap {
    /**
     * Indexed by enum ordinal. Each value is a case label starting at 1, and unmapped ordinals
     * stay 0.
     */
    public static final int[] $SwitchMap$com$iqiyi$fry$edit$mask$JDBaseVideoMaskView$MaskType;

    static {
        int[] map = new int[JDBaseVideoMaskView.MaskShape.values().length];
        map[0] = 1; // Line
        map[1] = 2; // DoubleLine
        map[2] = 3; // Circle
        map[3] = 4; // Rect
        $SwitchMap$com$iqiyi$fry$edit$mask$JDBaseVideoMaskView$MaskType = map;
    }
}

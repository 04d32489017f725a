/*
 * Translates between the int codes used on the Muses side and the EditEngine_Enum values of the
 * edit engine, and copies lists. Most int-to-enum converters send unknown values to a default
 * instead of failing.
 */
package com.iqiyi.muses.utils;

import com.iqiyi.muses.model.MusesEnum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;

import java.util.ArrayList;
import java.util.List;

public class ConverterUtils {

    public interface OnCopyItemListener<T> {
        T onCopyItem(T item);
    }

    public static EditEngine_Enum.ModifyOperation convertModifyOperation(int operation) {
        // Only 0 maps to AutoAjust; every nonzero value, negatives included, maps to NoAjust.
        return operation != 0 ? EditEngine_Enum.ModifyOperation.ModifyOperation_NoAjust : EditEngine_Enum.ModifyOperation.ModifyOperation_AutoAjust;
    }

    public static EditEngine_Enum.OverlayEffectType convertOverlayEffectType(int type) {
        // The nested ternary maps 1 to GIF and 2 to Sticker; 0 and every other value map to Image.
        return type != 0 ? type != 1 ? type != 2 ? EditEngine_Enum.OverlayEffectType.OverlayEffectType_Image : EditEngine_Enum.OverlayEffectType.OverlayEffectType_Sticker : EditEngine_Enum.OverlayEffectType.OverlayEffectType_GIF : EditEngine_Enum.OverlayEffectType.OverlayEffectType_Image;
    }

    /**
     * Codes 1 to 5 map in order; any other code, 0 included, falls back to Prepared.
     */
    public static EditEngine_Enum.PreviewerState convertPreviewState(@MusesEnum.PreviewState int state) {
        if (state == 1) {
            return EditEngine_Enum.PreviewerState.PreviewerState_Prepared;
        }
        if (state == 2) {
            return EditEngine_Enum.PreviewerState.PreviewerState_Stop;
        }
        if (state == 3) {
            return EditEngine_Enum.PreviewerState.PreviewerState_Playing;
        }
        if (state == 4) {
            return EditEngine_Enum.PreviewerState.PreviewerState_Pause;
        }
        if (state == 5) {
            return EditEngine_Enum.PreviewerState.PreviewerState_Complete;
        }
        // This fallback breaks round trips: 0 becomes Prepared, which convertPreviewerState turns
        // back into 1, not 0.
        return EditEngine_Enum.PreviewerState.PreviewerState_Prepared;
    }

    /**
     * Codes 0 to 6 run from DEBUG up to NONE; anything out of range becomes WARNING instead of
     * throwing.
     */
    public static EditEngine_Enum.OutputLogLevel convertLogLevel(@MusesEnum.LogLevel int level) {
        switch (level) {
            case 0:
                return EditEngine_Enum.OutputLogLevel.LogLevel_DEBUG;
            case 1:
                return EditEngine_Enum.OutputLogLevel.LogLevel_INFO;
            case 2:
                return EditEngine_Enum.OutputLogLevel.LogLevel_NOTICE;
            case 3:
                return EditEngine_Enum.OutputLogLevel.LogLevel_WARNING;
            case 4:
                return EditEngine_Enum.OutputLogLevel.LogLevel_ERROR;
            case 5:
                return EditEngine_Enum.OutputLogLevel.LogLevel_FATAL;
            case 6:
                return EditEngine_Enum.OutputLogLevel.LogLevel_NONE;
            default:
                return EditEngine_Enum.OutputLogLevel.LogLevel_WARNING;
        }
    }

    /**
     * Only 2 (RGB32) and 3 (RGB565) are recognised; every other type becomes NONE.
     */
    public static EditEngine_Enum.VideoPictureType convertCaptureImageType(@MusesEnum.CaptureImageType int type) {
        if (type != 2) {
            if (type != 3) {
                return EditEngine_Enum.VideoPictureType.VideoPictureType_NONE;
            }
            return EditEngine_Enum.VideoPictureType.VideoPictureType_RGB565;
        }
        return EditEngine_Enum.VideoPictureType.VideoPictureType_RGB32;
    }

    /**
     * Reverse of convertPreviewState. A state with no case returns 0, and a null argument throws a
     * NullPointerException when the switch runs.
     */
    public static int convertPreviewerState(EditEngine_Enum.PreviewerState previewerState) {
        switch (previewerState) {
            case PreviewerState_Prepared:
                return 1;
            case PreviewerState_Stop:
                return 2;
            case PreviewerState_Playing:
                return 3;
            case PreviewerState_Pause:
                return 4;
            case PreviewerState_Complete:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Always returns a new ArrayList, empty for a null list. Without a listener the copy is
     * shallow; with one, each element is replaced by whatever onCopyItem returns, nulls included.
     */
    public static <T> List<T> copyList(List<T> list, OnCopyItemListener<T> onCopyItemListener) {
        ArrayList<T> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (onCopyItemListener != null) {
                    item = onCopyItemListener.onCopyItem(item);
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Shallow copy: the new list holds the same element references as the original.
     */
    public static <T> List<T> copyList(List<T> list) {
        return copyList(list, null);
    }
}

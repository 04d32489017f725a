package app.video.core.helper

import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView

/**
 * The mask shape a muses mask effect's maskType names: the reverse of KeyFrameMaskManager's
 * Line/DoubleLine/Circle/Rect names; "Image" (a mask with no shape) and any other name are None.
 */
fun String.parseMaskType(): JDBaseVideoMaskView.MaskShape = when (this) {
    "Line" -> JDBaseVideoMaskView.MaskShape.Line
    "DoubleLine" -> JDBaseVideoMaskView.MaskShape.DoubleLine
    "Circle" -> JDBaseVideoMaskView.MaskShape.Circle
    "Rect" -> JDBaseVideoMaskView.MaskShape.Rect
    else -> JDBaseVideoMaskView.MaskShape.None
}

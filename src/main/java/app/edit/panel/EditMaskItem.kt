package app.edit.panel

import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView

/** One shape of the mask list: the shape it selects, its label and its icon. */
class EditMaskItem(
    @JvmField val type: JDBaseVideoMaskView.MaskShape,
    @JvmField val name: String,
    @JvmField val imgSrc: Int
)

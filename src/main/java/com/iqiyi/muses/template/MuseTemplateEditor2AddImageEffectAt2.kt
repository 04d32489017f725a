/*
 * Formats an image transform as text "x,y sx,sy": position (0.5, 0.5) with scale (1, 1) gives
 * "0.5,0.5 1,1".
 */
package com.iqiyi.muses.template

import com.iqiyi.muses.model.MuseImageEffect

object MuseTemplateEditor2AddImageEffectAt2 : (MuseImageEffect.ImageEffectMerge.ImageTransform) -> CharSequence {
    override fun invoke(transform: MuseImageEffect.ImageEffectMerge.ImageTransform): CharSequence {
        return "${transform.position[0]},${transform.position[1]} ${transform.scale[0]},${transform.scale[1]}"
    }
}

/*
 * Maps an EmotionTagVO to its labelId as a string, as a plain function object.
 */
package app.oneclick.edit

import com.iqiyi.fry.quick.widget.EmotionTagVO

object EmotionTagIdMapper : (EmotionTagVO) -> String {
    override fun invoke(vo: EmotionTagVO): String {
       return vo.labelId.toString()
    }

}

/*
 * Maps a Star to its starId as a string, as a plain function object.
 */
package app.oneclick.edit

import com.iqiyi.fry.repository.dorvavik.vo.Star

object StarIdMapper : (Star) -> String {
    override fun invoke(star: Star): String {
        return star.starId.toString()
    }

}

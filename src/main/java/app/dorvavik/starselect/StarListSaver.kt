/*
 * A star-list callback that serializes the stars in the fragment's bottom view to JSON with Gson
 * and returns them to the host activity with code 0.
 */
package app.dorvavik.starselect

import app.editor.GsonHolder
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.repository.dorvavik.vo.Star

class StarListSaver(private val fragment:StarSelectFragment):(List<Star>) -> Unit {
    override fun invoke(stars:List<Star>){
        val data = GsonHolder.mGson.toJson(fragment.binding.bottomView.stars)
        (fragment.activity as ObraVexMaterialSelectActivity).returnResult(0, data)
    }
}

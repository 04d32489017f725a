/*
 * Serves as the confirm callback for MovieGroupsFragment. It turns the bottom bar's selected
 * videos into JSON with the shared Gson and returns them to the host activity with code 1.
 */
package app.dorvavik.stars

import app.editor.GsonHolder
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.quick.vo.RelationProductions

class MovieSelectConfirm(
    private val owner: MovieGroupsFragment,
) : (List<RelationProductions>) -> Unit {
    override fun invoke(
        it: List<RelationProductions>,
    ) {
        val gson = GsonHolder.mGson
        // The host activity must be ObraVexMaterialSelectActivity, or the cast below throws.
        val data = gson.toJson(owner.mViewBinding.bottomView.getSelectVideos())
        (owner.activity as ObraVexMaterialSelectActivity).returnResult(
            1,
            data
        )
    }
}

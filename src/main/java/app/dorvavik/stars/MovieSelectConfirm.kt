package app.dorvavik.stars

import app.editor.GsonHolder
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity

/**
 * Confirm callback: the list argument is ignored, and the result is the bottom bar's selectVideos
 * serialized to JSON.
 */
class MovieSelectConfirm(
    private val owner: MovieGroupsFragment,
) : (List<@JvmSuppressWildcards Any?>) -> Unit {
    override fun invoke(
        it: List<Any?>,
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

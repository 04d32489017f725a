package app.dorvavik.stars

import app.editor.GsonHolder
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity

class MaterialSelectConfirm(
    private val owner: MovieMaterialsFragment,
) : (List<@JvmSuppressWildcards Any?>) -> Unit {
    override fun invoke(
        it: List<Any?>,
    ) {
        // 确认选择
        val gson = GsonHolder.mGson
        // The argument list is unused here too. The cast below throws unless the host activity is
        // ObraVexMaterialSelectActivity.
        val data = gson.toJson(owner.binding.bottomView.getSelectVideos())
        (owner.activity as ObraVexMaterialSelectActivity).returnResult(
            1,
            data
        )
    }
}

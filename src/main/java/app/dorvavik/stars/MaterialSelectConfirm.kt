package app.dorvavik.stars

import app.editor.GsonHolder
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.quick.vo.RelationProductions

class MaterialSelectConfirm(
    private val owner: MovieMaterialsFragment,
) : (List<RelationProductions>) -> Unit {
    override fun invoke(
        it: List<RelationProductions>,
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

/*
 * Applies a chosen music material to the fragment by converting it to JDOKMusicInfo for
 * changeMusic.
 */
package app.oneclick.edit

import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO

class MusicSelectedCoroutine(
    private val vo: MusicMaterialVO,
    private val fragment: ClipEditorFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.changeMusic(
            JDOKMusicInfo.fromMusicMaterial(vo)
        )
    }
}

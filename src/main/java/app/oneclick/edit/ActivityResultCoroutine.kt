/*
 * Turns a music pick returned in an Intent into an editor change. The JSON extra is parsed into a
 * MusicMaterialVO. Remote music goes to the view model to fetch its point list, and local music is
 * applied on the main thread.
 */
package app.oneclick.edit

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.editor.GsonHolder
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityResultCoroutine(
    private val data: Intent,
    private val fragment: ClipEditorFragment,
) {
    suspend fun execute() {
        val selectData = data.getStringExtra("mix_clip_select_data")
        val vo: MusicMaterialVO = GsonHolder.mGson.fromJson(selectData, MusicMaterialTypeToken().type)
        if (!vo.isLocal) {
            val viewModel = ClipEditorFragment.peekViewModel(fragment)
            // The fetch is launched, not awaited, so execute returns before it ends.
            viewModel.viewModelScope.launch() {
                viewModel.retrieveMusicPointList(vo)
            }
        } else {
            withContext(Dispatchers.Main) {
                MusicSelectedCoroutine(
                    vo,
                    fragment
                ).invoke()
            }
        }
    }
}

package app.video.editing

import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import app.edit.effect.MusicItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Calls the owner producer on every invoke, so the store is resolved only when it is asked for.
 */
class ViewModelStoreGetter(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}

class FragmentOwnerGetter(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

/**
 * 处理 onActivityResult 返回的音乐素材
 */
class AddMusicResultHandler(
    private val data: Intent,
    private val fragment: VideoEditingFragment
) {
    private val TAG = "VideoEditingFragment"

    suspend fun run() {
        // 音频素材信息
        val music = ObraVexMaterialSelectActivity.parseMusicMaterial(data)
        // A result without parseable music is only logged, and nothing is added.
        if (music == null) {
            Log.w(TAG, "onActivityResult: EditConstants.REQ_OK_ADD_MUSIC return null musicItem")
            return
        }
        // Parsing runs in the caller's context, and only the add switches to the main dispatcher.
        withContext(Dispatchers.Main) {
            fragment.musicViewModel.addMusicMaterial(music)
        }
    }
}

class AddMusicStampResultHandler(
    private val data: Intent,
    private val fragment: VideoEditingFragment
) {
    private val TAG = "VideoEditingFragment"

    suspend fun run() {
        // 音频素材信息
        val music = ObraVexMaterialSelectActivity.parseMusicMaterial(data)
        if (music == null) {
            Log.w(TAG, "onActivityResult: EditConstants.REQ_OK_ADD_MUSIC return null musicItem")
            return
        }
        withContext(Dispatchers.Main) {
            // The replacement happens only if a music item is still selected when this block runs.
            // Otherwise the parsed music is dropped.
            val originMusic = fragment.selectedItem as? MusicItem
            if (originMusic != null) {
                fragment.getEditViewModel().replaceMusic(originMusic.id, music, true)
            }
        }
    }
}

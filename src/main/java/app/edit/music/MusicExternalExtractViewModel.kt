/*
 * Holds the stored list of extracted music for observers. Loading reads every row on IO and keeps
 * rows whose file still exists. It deletes rows whose file is gone, then publishes the list.
 * Adding and deleting run through helper coroutines that each finish by loading again.
 */
package app.edit.music

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.text.TextUtils
import app.draft.db.ExternalExtractMusicDbItem
import app.draft.db.UserDao2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList

class MusicExternalExtractViewModel(
    val dao: UserDao2
) : ViewModel() {

    val musicListData = MutableLiveData<ArrayList<ExternalExtractMusicDbItem>>()
    /**
     * Observers get the read-only view, while the helpers write through musicListData.
     */
    val extractMusicList: LiveData<ArrayList<ExternalExtractMusicDbItem>> = musicListData

    fun loadExtractMusicList() {
        val list = ArrayList<ExternalExtractMusicDbItem>()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val allList = dao.getAll()
                allList.forEach {
                    val path = it.path
                    // Rows with a null or empty path are dropped from the list but left in the
                    // database.
                    if (!TextUtils.isEmpty(path)) {
                        if (File(path!!).exists()) {
                            list.add(it)
                        } else {
                            // delete bad data
                            dao.delete(it)
                        }
                    }
                }
            }
            // Runs on viewModelScope's main dispatcher after the IO block returns, so the value is
            // set on the main thread.
            musicListData.value = list
        }
    }

    /** Removes the item from the database, then reloads the list. */
    fun deleteItem(item: ExternalExtractMusicDbItem) {
        viewModelScope.launch { DeleteItemCoroutine2(this@MusicExternalExtractViewModel, item).run() }
    }

    /** Saves the downloaded music at path to the database, then reloads the list. */
    fun addItem(item: ExternalMusicItem, path: String) {
        viewModelScope.launch { AddExtractMusicCoroutine(this@MusicExternalExtractViewModel, item, path).run() }
    }
}

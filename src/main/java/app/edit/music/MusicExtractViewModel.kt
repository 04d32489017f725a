/*
 * Holds the extracted music list as LiveData, refreshed from the DAO by reloadExtractList. The
 * database is read on the IO dispatcher, and entries whose files are gone are removed. The
 * surviving list, with its last entry's add time and number, is then published from the view model
 * scope.
 */
package app.edit.music

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.draft.db.ExtractMusicDao2
import app.draft.db.ExtractMusicItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class MusicExtractViewModel(val dao: ExtractMusicDao2) : ViewModel() {

    private val mutableItems = MutableLiveData<ArrayList<ExtractMusicItem>>()
    val items: LiveData<ArrayList<ExtractMusicItem>>
        get() = mutableItems
    /**
     * Both describe the last item of the latest reload and fall back to 0 when the list is empty.
     */
    var lastItemIndex = 0
    var lastItemId = 0L

    fun reloadExtractList() {
        // Filled only inside the IO block and read only after that block returns, so writes and
        // reads never overlap.
        val list = arrayListOf<ExtractMusicItem>()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val itemList = dao.getAll()
                // Keep entries whose file still exists, remove the stale ones from the database
                for (item in itemList) {
                    // Entries with a null or empty path are neither kept nor deleted.
                    if (!TextUtils.isEmpty(item.path)) {
                        val file = File(item.path!!)
                        if (file.exists()) {
                            list.add(item)
                        } else {
                            dao.delete(item)
                        }
                    }
                }
            }
            if (list.size > 0) {
                // Takes the addTime of the final entry in DAO order.
                lastItemId = list[list.size - 1].addTime
                lastItemIndex = list[list.size - 1].num
            } else {
                lastItemId = 0L
                lastItemIndex = 0
            }

            mutableItems.value = list
        }
    }
}

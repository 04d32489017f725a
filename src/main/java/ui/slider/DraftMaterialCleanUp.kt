/*
 * Deletes recording files under a draft's folder that the draft no longer references. It gathers
 * every regular file under the folder, then the localPath of each clip in recordTracks and of each
 * music clip flagged isRecord. On the IO dispatcher it deletes the whole folder when no path is
 * referenced, or else each file whose absolute path is not in that set. Matching is exact string
 * equality against File.absolutePath.
 */
package ui.slider

import android.util.Log
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.muses.utils.ext.deleteOnExist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DraftMaterialCleanUp(private var file: File, var draft: VideoDraft<VideoEditingVO>) {

    suspend fun cleanUpDraftMaterial() {
        Log.d("MaterialFileManager", "current clean folder ${file.absolutePath}")
        // 获取该草稿下的所有子文件
        val allRecordFiles = mutableListOf<File>()
        // Directories are skipped, so only files are deletion candidates.
        file.walk(FileWalkDirection.TOP_DOWN).forEach { child ->
           if (child.isDirectory) return@forEach
            allRecordFiles += child
        }

        Log.d("MaterialFileManager", "all record files $allRecordFiles")

        // 获取所有使用到的子文件的路径集合
        // 包含对应路径的剪辑不会被清理
        val allLinkedPathList = HashSet<String>()
        draft.data.recordTracks.forEach {
            it.forEach { clip ->
                allLinkedPathList += clip.localPath
            }
        }
        draft.data.musicClips.forEach { clip ->
            if (!clip.isRecord) {
                return@forEach
            }

            allLinkedPathList += clip.localPath
        }

        Log.d("MaterialFileManager", "all linked files $allLinkedPathList")

        withContext(Dispatchers.IO) {
            // 若草稿下所有文件均未使用，则直接删除整个文件夹
            if (allLinkedPathList.isEmpty()) {
                Log.d("MaterialFileManager", "delete whole record folder since none file used $file")
                file.deleteRecursively()
                return@withContext
            }

            // A file survives only if its absolute path equals one of the collected localPath
            // strings.
            allRecordFiles.forEach { child ->
                if (allLinkedPathList.contains(child.absolutePath)) {
                    return@forEach
                }

                // 清理草稿文件夹内未使用的剪辑，保留已使用的剪辑
                child.deleteOnExist()
                Log.d("MaterialFileManager", "delete unused files $allLinkedPathList")
            }
        }
    }
}

/*
 * Converts an old-format draft for the MuseEditor. A transformation editor loads the template and
 * saves a new draft file into an "update" folder under the draft directory. On success, that file
 * replaces the draft stored under the template id. The work runs through an async launcher whose
 * callback resumes with the editor's draft or with null, and the value read from launch.data is
 * returned as a nullable template.
 */
package com.iqiyi.muses.draft.helper

import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.data.template.MuseTemplateBean.MuseTemplate
import com.iqiyi.muses.draft.MusesDraftManager
import com.iqiyi.muses.scrap.DebugLog
import com.iqiyi.muses.utils.AsyncLauncher
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.moveTo

import java.io.File

object EditorDataMigrationHelper {

    /**
     * 适配老版的MuseEditor时，老版本的草稿数据需要转换
     * 同步方法，调用前需要切换线程
     */
    fun parseDraftInMuseEditor(editData: MuseTemplate) : MuseTemplate? {
        val editor = DraftTransformationMuseEditor()
        editor.init(editData.width, editData.height)
        editor.applyTemplate(editData)
        // Throws if the draft directory is null; mkdirs leaves an existing folder as it is.
        val updatePath = File(MusesDraftManager.getDraftDirectory()!!, "update")
        updatePath.mkdirs()
        val nleDraftPathById = MusesDraftManager.getNleDraftPathById(editData.id.toLong())
        val file = File(updatePath, "nle_draft")
        val launch = AsyncLauncher.launch {
            editor.saveDraftTo(file.absolutePath, object:IMuseProgressCallback{
                override fun onEncodeStart() {
                }

                override fun onEncodeProgress(progress: Int) {
                }

                /**
                 *  保存成功后用新草稿替换旧草稿，并清理临时目录
                 */
                override fun onEncodeEnd(success: Boolean) {
                    // The old draft is set aside before the new file is moved to its path, and put
                    // back if the move fails. The temp folder is cleared only after the move.
                    if(success) {
                        runCatching {
                            val backup = File(updatePath, "nle_draft_backup")
                            File(nleDraftPathById).renameTo(backup)
                            try {
                                File(file.absolutePath).moveTo(File(nleDraftPathById))
                            } finally {
                                // This runs even when moveTo throws, so the old draft comes back
                                // only if nothing now sits at the target path.
                                if (!File(nleDraftPathById).exists()) backup.renameTo(File(nleDraftPathById))
                            }
                            // The backup lives inside the update folder, so this also removes the
                            // old draft once the swap is done.
                            updatePath.deleteRecursively()
                            it.resume(editor.musesDraft)
                        }.exceptionOrNull()?.let { e ->
                            DebugLog.w("runSafe", e.localizedMessage ?: "")
                        }
                    } else {
                        // A failed save resumes with null, so the caller gets null.
                        it.resume(null)
                    }
                }

            })
        }
        editor.destroy()
        return launch.data as MuseTemplate?
    }
}

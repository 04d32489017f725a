/*
 * Copies the picked media into app storage and feeds each item to the encoder's item channel, then
 * closes that channel. copyToInternalStorage runs copyFiles on the IO dispatcher and closes the
 * channel afterwards, so the consumer sees the end of input only after every item was sent or the
 * copy failed. copyFiles first sends the items that need no copy: non-local ones, and local ones
 * whose recorded sandbox file still exists. It then copies the rest one by one, records each in
 * materialDao and sends it, so copied items reach the channel after all the others, not in list
 * order.
 */
package app.editor

import android.util.Log
import app.draft.db.VideoMaterialDbItem
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.muses.utils.ext.deleteOnExist
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 负责把用户选择的素材复制到内部存储.
 */
class CopyToStorageCoroutine(
    private val encoder: MediaEncoder,
    private val items: ArrayList<Item>
) {

    suspend fun copyToInternalStorage() {
        withContext(Dispatchers.IO) {
            copyFiles()
        }

        // This also runs after the error path in copyFiles has already closed the channel; a
        // second close on a kotlinx channel just returns false.
        encoder.itemChannel.close()
        Log.d("JDVideoEncoder", "channel closed for send = ${encoder.itemChannel.isClosedForSend}")
    }

    // 返回值是最后写出的那条日志的 Log 返回值.
    private suspend fun copyFiles(): Int = try {
        val itemNoSandBox = arrayListOf<Item>()

        Log.d("JDVideoEncoder","copy: check if items exist in sandbox")
        items.forEach { item ->
            if (item.isLocal) {
                // The stored record is looked up by the item's URI string, and it is reused only
                // while its file is still on disk; otherwise the item is copied again.
                val sandBoxFile = encoder.materialDao.getById(item.uri.toString())
                if (sandBoxFile != null && File(sandBoxFile.sandBoxPath).exists()) {
                    item.localPath = sandBoxFile.sandBoxPath
                    encoder.sendItem(item)
                } else {
                    itemNoSandBox.add(item)
                }
            } else {
                encoder.sendItem(item)
            }
        }

        Log.d("JDVideoEncoder","copy: items is not in sandbox, start to copy:$itemNoSandBox ")
        val destDir = encoder.storageManager.getFileById(1)
        if (!destDir.exists()) {
            destDir.mkdir()
        }

        val names = HashSet<String>()
        itemNoSandBox.forEach { item ->
            Log.d("JDVideoEncoder", "copy: start copying $item")
            // item 的路径可能为空，这种情况下用 id 作为文件名. A name an earlier item of this copy took
            // gets the id in front, so same-named files from two folders both stay.
            val name = item.localPath?.takeIf(String::isNotEmpty)
                ?.let { File(it).name }
                ?.let { if (names.add(it)) it else "${item.id}_$it" }
                ?: item.id.toString()

            // Data goes to a ".copy" file first and is renamed only after the copy finished, so
            // the final name, which is what the database stores, never points at a half-written
            // file.
            val destFileCopying = File(destDir, "$name.copy")
            try {
                // 路径为空时不复制，但仍然发送 item 供下游处理.
                item.localPath?.let { BufferedInputStream(FileInputStream(it)) }?.use { bis ->
                    BufferedOutputStream(FileOutputStream(destFileCopying)).use { bos ->
                        val buf = ByteArray(8 * 1024)
                        var len: Int
                        while (bis.read(buf).also { len = it } != -1) {
                            bos.write(buf, 0, len)
                        }
                    }
                }
            } catch (e: Throwable) {
                destFileCopying.deleteOnExist()
                // This is rethrown to the outer catch, which reports the error and skips every
                // remaining item.
                throw e
            }

            val destFile = File(destDir, name)
            destFileCopying.renameTo(destFile)

            item.localPath = destFile.path
            encoder.materialDao.insert(
                VideoMaterialDbItem.fromItem(item).apply {
                    sandBoxPath = destFile.path
                })

            encoder.sendItem(item)
        }

        Log.d("JDVideoEncoder", "copy: check and copying all item finished")
    } catch (t: Throwable) {
        // Cancellation is passed on instead of being reported as a copy failure.
        if (t is CancellationException) throw t
        encoder.callback?.onError("copy failed", t)

        encoder.itemChannel.close()
        Log.e("JDVideoEncoder", "copy: failed, encoder channel closed for error:\n$t")
    }
}

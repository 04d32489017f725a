/*
 * Extracts a zip archive in the background into a folder named after the archive's path, then
 * calls back with that folder. unzip runs on the IO dispatcher in GlobalScope, so the caller
 * returns at once and the callback runs on an IO thread. A marker file written as the last step
 * tells later calls that the folder is complete: those calls skip extraction, while a folder
 * without the marker is deleted and rebuilt. checkInsideFolder checks every entry path before
 * anything is written. Any exception removes the folder and is only logged, so the callback is not
 * called on failure.
 */
package app.editor

import app.clip.config.FileUtils2
import app.helpers.Helpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.core.DebugLog2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class ZipUtils {
    companion object {
        // 创建执行成功占位文件
        private fun createPlaceholderFile(parent: String, fileName: String) {
            val path = "$parent/$fileName"
            // An IOException is swallowed here, so the callback still runs, but a later call finds
            // no marker and extracts the archive again.
            try {
                val file = File(path)
                if (!file.exists()) {
                    file.createNewFile()
                }
            } catch (e: IOException) {
            }
        }

        // 防止条目名称中的 "../" 把内容写到解压目录之外
        private fun checkInsideFolder(folder: String, path: String) {
            // Canonical paths resolve ".." and links, and the trailing separator keeps a sibling
            // such as /d/ab from passing for folder /d/a. For example, entry "../x" under /d/a
            // resolves to /d/x and throws, and unzip's catch then deletes the folder.
            if (!File(path).canonicalPath.startsWith(File(folder).canonicalPath + File.separator)) {
                throw IOException("zip entry is outside of the target folder: $path")
            }
        }

        /**
         *  解压文件.
         *
         *  @param zipFile 要解压的zip文件全路径
         *  @param unZipped 解压成功后删除源文件
         */
        fun unzip(zipFile: String, unZipped: Boolean, callback: (String) -> Unit) {
            GlobalScope.launch(Dispatchers.IO) {
                // Only the part before the first ".zip" is kept, so /d/a.zip extracts to /d/a. A
                // path without ".zip" returns with no callback and no log.
                val index = zipFile.indexOf(".zip")

                if (index < 0) {
                    return@launch
                }
                //解压出来的文件夹路径.
                val outFolder = zipFile.substring(0, index)

                val file = File(outFolder)
                if (file.exists()) {
                    if (Helpers.fileExists(file.absolutePath + "/unzip_success_placeholder")) {
                        if (unZipped) {
                            FileUtils2.deleteQuietly(File(zipFile))
                        }
                        callback(file.absolutePath)
                        return@launch
                    } else {
                        FileUtils2.deleteQuietly(file)
                    }
                }
                file.mkdirs()

                var zipInput: ZipInputStream? = null
                var fileOut: FileOutputStream? = null
                try {
                    zipInput = ZipInputStream(FileInputStream(zipFile))
                    var entry: ZipEntry? = null
                    var name = ""
                    while (zipInput.nextEntry.also { entry = it } != null) {
                        name = entry!!.name
                        if (entry!!.isDirectory) {
                            // Directory entry names end with "/", which is dropped here.
                            name = name.substring(0, name.length - 1)
                            checkInsideFolder(outFolder, outFolder + File.separator + name)
                            //生成文件夹
                            val folder = File(outFolder + File.separator + name)
                            folder.mkdirs()
                        } else {
                            checkInsideFolder(outFolder, outFolder + File.separator + name)
                            //生成文件目录
                            val index = name.lastIndexOf('/')
                            // Parent folders are created here as well, since an archive need not
                            // hold separate directory entries for them.
                            if (index > 0) {
                                val folder = File(outFolder + File.separator + name.substring(0, index))
                                folder.mkdirs()
                            }
                            //生成文件
                            val file = File(outFolder + File.separator + name)
                            file.createNewFile()
                            fileOut = FileOutputStream(file)
                            val buffer = ByteArray(1024)
                            var len: Int
                            while (zipInput.read(buffer).also { len = it } != -1) {
                                (fileOut as FileOutputStream).write(buffer, 0, len)
                                (fileOut as FileOutputStream).flush()
                            }
                            FileUtils2.closeQuietly((fileOut as FileOutputStream))
                        }
                    }

                    if (unZipped) {
                        FileUtils2.deleteQuietly(File(zipFile))
                    }
                    //当文件运行到这里的时候就代表解压成功
                    createPlaceholderFile(file.absolutePath, "unzip_success_placeholder")
                    callback(file.absolutePath)

                } catch (ex: Exception) {
                    FileUtils2.deleteQuietly(file)
                    DebugLog2.errorArgs("ZipUtils", "unzip file failed: ", ex.message)
                } finally {
                    FileUtils2.closeQuietly(fileOut)
                    FileUtils2.closeQuietly(zipInput)
                }
            }
        }
    }
}

/*
 * Makes sure a template exists as an unzipped directory. If the template directory is missing, the
 * zip under "template/" in the assets is copied into the assets path, unzipped into the template
 * path, and the result is passed to encrypt once the unzip succeeds. Errors are only printed, so
 * the function returns normally either way.
 */
package app.editor

import android.util.Log
import app.mediapicker.select.SelectionCallback
import app.mediapicker.select.SelectionCallbackAdapter
import app.tab.TabListenerFactory
import java.io.File

/**
 * Copies the template archive out of the assets and unzips it, unless it is already unzipped.
 */
suspend fun TemplateHelper.initTemplate(templateId: Int, pathName: String) {
    Log.d("JDTemplateHelper", "$templateId - $pathName")

    val context = context
    val assetPath = "template/${pathName}"
    val targetParentPath = this.assetsPath
    // Example: "abc.zip" gives "abc", used both as the copied file's name and as the template
    // directory's name.
    val templateFileName = pathName.removeSuffix(".zip")
    val destStoreDirName = templateFileName
    // write asset file
    try {
        val destFile = File(getTemplatePath(destStoreDirName))
        // A plain file with the template's name counts as not unzipped, so the copy and unzip run
        // again.
        if (!destFile.exists() || !destFile.isDirectory) {
            Log.d("JDTemplateHelper", "$templateId - $pathName copy")
            // A null result is turned into an exception so the catch below handles it like any
            // other copy failure.
            val unzippedAssetFile = copyAssetsFile(context, assetPath, targetParentPath, templateFileName)
                ?: throw Exception("copy assets returns null file")
            Log.d("JDTemplateHelper", "$templateId - $pathName copy complete, unzip...")
            val templatePath = getTemplatePath(destStoreDirName)
            TabListenerFactory.unzip(
                0,
                unzippedAssetFile.absolutePath,
                templatePath,
                SelectionCallbackAdapter(
                    onUnzipListener =
                    object : SelectionCallback.OnUnzipListener {
                        override fun onUnZipBefore(folderPath: String, zipPath: String): String {
                            // Returns the zip path unchanged, so the unzip works on the copied
                            // file as it is.
                            return zipPath
                        }

                        override fun onUnZipFailure(folderPath: String, zipPath: String) {
                            Log.d("JDTemplateHelper", "$templateId - $destStoreDirName unzip error")
                        }

                        override fun onUnZipSuccess(folderPath: String, zipPath: String): Boolean {
                            Log.d("JDTemplateHelper", "$templateId - $destStoreDirName unzip complete")
                            // Encryption runs only on this success path; a failed unzip is only
                            // logged.
                            encrypt(destStoreDirName, templateId, templatePath)
                            return true
                        }

                        override fun onRemoveFile(folderPath: String, zipPath: String, unZipSuccess: Boolean) {
                        }
                    }
                )
            )
        }else {
            Log.d("JDTemplateHelper", "$templateId - $pathName already exist and unzipped")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Logged after failures too, since the catch above does not rethrow.
    Log.d("JDTemplateHelper", "$templateId - $pathName complete")
}

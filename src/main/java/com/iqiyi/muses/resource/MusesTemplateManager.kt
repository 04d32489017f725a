/*
 * Lists templates and fetches template files through a shared request client and a local cache
 * folder. The three listing methods forward each request to the requester and turn its success,
 * failure and error branches into one MusesCallback, setting cached local paths on returned items
 * first. loadTemplate and loadResourceDir both record a load statistic and derive a cache name
 * from the template. If a cached file or folder already exists, they return it. Otherwise they
 * download from templateUrl, and loadResourceDir also unzips into a folder named after the cache
 * name and checks it for template.json.
 */
package com.iqiyi.muses.resource

import android.content.Context
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.data.remote.download.MusesDownloadCallbackWrapper
import com.iqiyi.muses.data.remote.download.download
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.local.MusesResStorageKt.getMusesTemplateCacheDir
import com.iqiyi.muses.resource.template.entity.MusesTemplate
import com.iqiyi.muses.resource.template.http.TemplateRequester
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.fillLocalPath
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.unzipTo
import java.io.File

object MusesTemplateManager {
    /**
     * Appended to the cache name to form the archive path, so a template cached as "abc" downloads
     * to "abc.zip" in the cache folder.
     */
    const val EXTENSION = "zip"  // 默认模板文件后缀名

    @JvmField
    val requester = TemplateRequester()


    fun getCategories(callback: MusesCallback<MusesResCategoryList?>) {
        requester.getCategories(null) {
            onSuccess {
                callback.onSuccess(it.data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                // An exception carries no server code, so its simple class name is passed as the
                // failure code and its message as the text.
                callback.onFailure(
                    it.javaClass.simpleName, it.message
                )
            }
        }
    }

    /**
     * 批量查询资源列表
     * @param itemIds 资源id列表
     */
    fun getTemplateBatch(
        context: Context,
        itemIds: List<Int>,
        callback: MusesCallback<MusesResPagedList<MusesTemplate>?>
    ) {
        requester.getListByIds(itemIds) {
            onSuccess { response ->
                val data = response.data
                // Local paths are set only when data is non-null; a null payload still reaches
                // onSuccess as null.
                data?.let { fillLocalPath(it, context) }
                callback.onSuccess(data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(
                    it.javaClass.simpleName, it.message
                )
            }
        }
    }

    fun getTemplateList(
        context: Context,
        listId: Long,
        page: Int,
        pageSize: Int,
        callback: MusesCallback<MusesResPagedList<MusesTemplate>?>
    ) {
        requester.getList(listId, page, pageSize) {
            onSuccess {
                val data = it.data
                data?.let { list -> fillLocalPath(list, context) }
                callback.onSuccess(data)
            }
            onFailure {
                callback.onFailure(it.code, it.msg)
            }
            onError {
                callback.onFailure(
                    it.javaClass.simpleName, it.message
                )
            }
        }
    }

    /**
     * Items whose getCachedFileName returns null are skipped and keep their current local path; a
     * null list does nothing.
     */
    fun fillLocalPath(list: MusesResPagedList<MusesTemplate>, context: Context) {
        list.list?.forEach { info ->
            info.getCachedFileName()?.run {
                info.fillLocalPath(getMusesTemplateCacheDir(context), this, null)
            }
        }
    }

    fun loadTemplate(
        context: Context, template: MusesTemplate, callback: MusesDownloadCallback
    ) {
        // 埋点
        MusesStats.resStats.sendOnLoad(ResType.TEMPLATE, template.templateId.toString())

        val name = template.getCachedFileName() ?: run {
            // No file name can be formed, so the cache folder itself is reported as the failing
            // file.
            callback.onError(getMusesTemplateCacheDir(context), NullPointerException("name is null"))
            return
        }

        // A plain file under the bare cache name is checked first, then name.zip; either one
        // completes at once without downloading.
        getMusesTemplateCacheDir(context).resolve(name).let { file ->
            if (file.exists() && file.isFile) {
                callback.onComplete(file)
                return
            }
        }
        getMusesTemplateCacheDir(context).resolve(name + "." + EXTENSION).let { file ->
            if (file.exists() && file.isFile) {
                callback.onComplete(file)
                return
            }

            val downloadUrl = template.templateUrl
            // Checked only after both cache lookups miss, so a cached template with no URL still
            // loads.
            if (downloadUrl.isNullOrBlank()) {
                callback.onError(file, RuntimeException("templateUrl is null or blank!"))
                return
            }

            // Start download.
            file.download(downloadUrl, false, callback)
        }
    }

    /**
     * 从远端加载一个模板资源文件夹
     */
    fun loadResourceDir(context: Context, template: MusesTemplate, callback: MusesDownloadCallback) {
        // 埋点
        MusesStats.resStats.sendOnLoad(ResType.TEMPLATE, template.templateId.toString())

        // 查看文件夹是否存在
        val name = template.getCachedFileName() ?: run {
            callback.onError(getMusesTemplateCacheDir(context), NullPointerException("name is null"))
            return
        }
        val targetDir = getMusesTemplateCacheDir(context).resolve(name)
        // A folder counts as cached only if it holds template.json, so a partial folder leads to a
        // fresh download.
        if (targetDir.exists() && targetDir.isDirectory && targetDir.resolve("template.json").exists()) {
            callback.onComplete(targetDir)
            return
        }

        // 查询远端文件
        val downloadUrl = template.templateUrl
        if (downloadUrl.isNullOrBlank()) {
            callback.onError(targetDir, RuntimeException("templateUrl is null or blank!"))
            return
        }

        // 下载至 zip 文件到目标文件夹 unzip 同名文件中
        val localZipFile = getMusesTemplateCacheDir(context).resolve(name + "." + EXTENSION)
        // The zip lands beside the target folder, e.g. abc.zip for folder abc; the overridden
        // onComplete means the caller is told about the unzipped folder, not the archive.
        localZipFile.download(
            downloadUrl, false, object : MusesDownloadCallbackWrapper(callback) {
                override fun onComplete(file: File) {
                    // 解压
                    val unzipSuccess = file.unzipTo(targetDir.absolutePath)
                    // The archive is deleted whether or not unzipping worked, so a failed unzip
                    // downloads again on the next call.
                    file.delete()
                    // 检查是否包含模板文件
                    if (unzipSuccess && getMusesTemplateCacheDir(context).resolve(name)
                            .child("template.json").exists()
                    ) {
                        super.onComplete(targetDir)
                    } else {
                        // On failure the error names the already deleted zip file, not the target
                        // folder.
                        super.onError(file, RuntimeException("unzip template failure"))
                    }
                }
            })
    }
}

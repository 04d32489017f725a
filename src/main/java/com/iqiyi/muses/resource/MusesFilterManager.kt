/*
 * Fetches filter lists and categories through FilterRequester and downloads filter zip archives
 * into a local cache directory. Results go back through MusesCallback or MusesDownloadCallback.
 * The overloads without a subType pass "legacyFilter" to their subType versions. loadAllFilters
 * asks loadFilterList for one page of up to 1000 entries; loadFilterList downloads each entry's
 * zip on a worker thread and posts the outcome to the main looper, and on success the list
 * replaces the shared musesFilters contents. Both loadFilter overloads skip the download when the
 * zip already exists.
 */
package com.iqiyi.muses.resource

import com.iqiyi.muses.resource.MusesFilterManagerKt.fillLocalPath
import com.iqiyi.muses.resource.MusesFilterManagerKt.getMusesFilterZipFilesDir
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.data.remote.download.SimpleMusesDownloadCallback
import com.iqiyi.muses.data.remote.download.download
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import com.iqiyi.muses.resource.filter.http.FilterRequester
import com.iqiyi.muses.resource.utils.MusesCallback
import com.iqiyi.muses.resource.utils.getCachedFileName
import com.iqiyi.muses.resource.utils.loadResourceSync
import com.iqiyi.muses.resource.utils.MusesResLogKt.debug
import com.iqiyi.muses.resource.utils.MusesResLogKt.warn
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.utils.AsyncLauncher
import java.io.File
import kotlin.concurrent.thread

object MusesFilterManager {

    private const val TAG = "MusesFilterManager"

    private val requester = FilterRequester()

    /**
     * Holds the last filter list loaded by loadAllFilters; each successful load clears it and
     * refills it, and a failed load leaves it as it was.
     */
    val musesFilters = mutableListOf<MusesFilter>()

    /**
     * Turns optional lambdas into a download callback; an abort is passed to onError as a
     * RuntimeException, so callers handle only success and failure.
     */
    private fun downloadCallback(
        onComplete: ((File) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ) = object : SimpleMusesDownloadCallback() {

        override fun onAbort(file: File) {
            warn(TAG, "onAbort, $file")
            onError?.invoke(RuntimeException("$file abort!"))
        }

        override fun onComplete(file: File) {
            debug(TAG, "onComplete, $file")
            onComplete?.invoke(file)
        }

        override fun onError(file: File, exception: Throwable) {
            warn(TAG, "onError, $file, ${exception.message}")
            onError?.invoke(exception)
        }
    }

    /**
     * Error mapping used by every request here: server failures pass their code and msg, and
     * thrown errors pass the exception's simple class name as the code.
     */
    fun getFilterList(
        id: Long,
        page: Int,
        pageSize: Int,
        callback: MusesCallback<MusesResPagedList<MusesFilter>>
    ) {
        requester.getList(id, page, pageSize) dsl@{

            onSuccess {
                callback.onSuccess(it.data)
            }

            onFailure {
                callback.onFailure(it.code, it.msg)
            }

            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun getAllFilterList(callback: MusesCallback<MusesResPagedList<MusesFilter>>) {
        getAllFilterList("legacyFilter", callback)
    }

    fun getCategories(callback: MusesCallback<MusesResCategoryList>) {
        getCategories("legacyFilter", callback)
    }

    /**
     * Starts a full load with no callback, so the only visible result is musesFilters being
     * filled.
     */
    fun init(appContext: Context) {
        loadAllFilters(appContext, null)
    }

    fun loadAllFilters(appContext: Context, callback: MusesCallback<List<MusesFilter>>?) {
        loadAllFilters(appContext, "legacyFilter", callback)
    }

    /**
     * The load statistic is sent before any check, so a filter with a null URL or name is still
     * counted. Validation errors report the cache directory as the file, and the zip is named from
     * the cached file name plus ".zip".
     */
    fun loadFilter(context: Context, filter: MusesFilter, callback: MusesDownloadCallback) {
        MusesStats.resStats.sendOnLoad(ResType.FILTER, filter.filterId.toString())
        val dir = getMusesFilterZipFilesDir(context)
        val outUrl = filter.outUrl ?: run {
            callback.onError(dir, NullPointerException("filter url is null"))
            return
        }
        val filterName = filter.getCachedFileName() ?: run {
            callback.onError(dir, NullPointerException("filter name is null"))
            return
        }
        val zipFile = dir.resolve("$filterName.zip")
        if (zipFile.exists()) {
            callback.onComplete(zipFile)
            return
        }
        zipFile.download(outUrl, callback = callback)
    }

    /**
     * Unlike the overload above, filterName is used exactly as given, with no ".zip" added and no
     * statistic sent.
     */
    fun loadFilter(
        context: Context,
        filterName: String,
        filterUrl: String,
        callback: MusesDownloadCallback
    ) {
        val dir = getMusesFilterZipFilesDir(context)
        val zipFile = dir.resolve(filterName)
        if (zipFile.exists()) {
            callback.onComplete(zipFile)
            return
        }
        zipFile.download(filterUrl, callback = callback)
    }

    fun loadFilterList(
        context: Context,
        subType: String,
        id: Long,
        page: Int,
        pageSize: Int,
        callback: MusesCallback<MusesResPagedList<MusesFilter>>
    ) {
        requester.getListByCategory(subType, id, page, pageSize) dsl@{

            onSuccess {
                // A null response body or a null list both fail with code "-1" before any download
                // starts.
                val data = it.data ?: run {
                    callback.onFailure("-1", "data list is null")
                    return@onSuccess
                }
                val dataList = data.list ?: run {
                    callback.onFailure("-1", "data list is null")
                    return@onSuccess
                }
                // Downloads run on a new thread, and the result is posted to the main looper, so
                // callback runs on the main thread.
                thread {
                    val ret = AsyncLauncher.launch<List<MusesFilter>> { continuation ->
                        var hasError = false
                        // stop downloading the remaining filters after the first failure
                        for (filter in dataList) {
                            if (hasError) {
                                break
                            }
                            // Each filter's zip goes into the shared zip directory; a download
                            // error resumes the continuation with the exception and sets hasError,
                            // which ends the loop at the next filter.
                            loadResourceSync(filter,
                                getMusesFilterZipFilesDir(context),
                                "zip",
                                downloadCallback(onError = {
                                    continuation.resumeWithException(it)
                                    hasError = true
                                })
                            )
                        }
                        continuation.resume(dataList)
                    }
                    Handler(Looper.getMainLooper()).post {
                        if (ret.isSuccess) {
                            // The callback receives the whole paged response, not the list held in
                            // ret.
                            callback.onSuccess(it.data)
                        } else {
                            // The failure code here is the fully qualified class name, or an empty
                            // string when there is no exception.
                            callback.onFailure(ret.exception?.javaClass?.name.orEmpty(), ret.exception?.message)
                        }
                    }
                }
            }

            onFailure {
                callback.onFailure(it.code, it.msg)
            }

            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun loadAllFilters(
        appContext: Context,
        subType: String,
        callback: MusesCallback<List<MusesFilter>>?
    ) {
        // Uses id 0, page 1 and a page size of 1000, so at most one page of 1000 filters is
        // loaded.
        loadFilterList(
            appContext,
            subType,
            0,
            1,
            1000,
            object : MusesCallback<MusesResPagedList<MusesFilter>> {

            override fun onSuccess(resp: MusesResPagedList<MusesFilter>?) {
                // A null list is reported as a "-1" failure, and musesFilters is left untouched.
                val filterList = resp?.list ?: run {
                    callback?.onFailure("-1", "data list is null")
                    return
                }
                // The callback gets this copy rather than musesFilters itself, so changes the
                // caller makes to the list do not alter the cached one.
                val filters = filterList.toMutableList()
                musesFilters.clear()
                musesFilters.addAll(filters)
                callback?.onSuccess(filters)
            }

            override fun onFailure(code: String, msg: String?) {
                callback?.onFailure(code, msg)
            }
        })
    }

    fun getAllFilterList(subType: String, callback: MusesCallback<MusesResPagedList<MusesFilter>>) {
        // Asks for page 0 with up to 1000 entries, and nothing is downloaded; loadAllFilters asks
        // for page 1 instead.
        requester.getListByCategory(subType, 0, 0, 1000) dsl@{

            onSuccess {
                // Local paths are filled in only when the app context is available; otherwise the
                // filters are returned unchanged.
                it.data?.list?.forEach { filter ->
                    MusesContext.INSTANCE.appContext?.let { context ->
                        fillLocalPath(filter, context)
                    }
                }
                callback.onSuccess(it.data)
            }

            onFailure {
                callback.onFailure(it.code, it.msg)
            }

            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }

    fun getCategories(subType: String, callback: MusesCallback<MusesResCategoryList>) {
        // Passes the category list through unchanged and maps failures and errors the same way as
        // the list requests.
        requester.getCategories(subType) dsl@{

            onSuccess {
                callback.onSuccess(it.data)
            }

            onFailure {
                callback.onFailure(it.code, it.msg)
            }

            onError {
                callback.onFailure(it.javaClass.simpleName, it.message)
            }
        }
    }
}

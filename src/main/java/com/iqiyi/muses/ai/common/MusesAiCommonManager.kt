/*
 * Submits AI processing tasks through a remote requester and polls until a result arrives, and
 * prepares AI packages and model files on disk. getAiResult sends the task. When a response has no
 * result but asks for a retry, the next poll is posted on a Handler after the server's interval,
 * with progress reported before each poll, until a result or a non-retry response arrives.
 * getAiResultFromAiZip and parseAiConfig work on a new thread: they unzip a package beside itself
 * and read its ai.json into an AiConfig, and getAiResultFromAiZip then feeds that config into
 * getAiResult. downloadExtraModels checks or fetches the model files listed for MODELS_VERSION.
 */
package com.iqiyi.muses.ai.common

import android.os.Handler
import com.google.gson.Gson
import com.iqiyi.muses.ai.common.model.AiConfig
import com.iqiyi.muses.ai.common.model.AiResult
import com.iqiyi.muses.ai.data.remote.MusesAiRequester
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.entity.FailureResponseException
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArModelFilesDir
import com.iqiyi.muses.data.remote.download.trySyncDownload
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.isMd5Same
import com.iqiyi.muses.utils.ext.unzipTo
import org.json.JSONObject
import java.io.File
import kotlin.concurrent.thread

object MusesAiCommonManager {

    /**
     * Version passed to AiConfig.getLatestConfig to choose which model entries downloadExtraModels
     * handles.
     */
    private const val MODELS_VERSION = "2.12.0.16"
    private val requester = MusesAiRequester()

    /**
     * Polls a running task by id. Unlike getAiResult, every transport failure here goes to
     * onError, including FailureResponseException.
     */
    private fun retry(taskId: String, type: String, callback: MusesAiCallback) {
        requester.getResult(taskId, object :MusesApiCallback<AiResult>{
            override fun onFailure(error: Throwable) {
               callback.onError(error)
            }

            override fun onSuccess(response: MusesResponse<out AiResult>) {
               // A non-empty callbackResult ends polling. Its content type falls back to the type
               // threaded through from the first request.
               if(!response.data?.callbackResult.isNullOrEmpty()){
                   callback.onSuccess(response.data?.callbackResult!!,response.data?.contentType?:type,response.data?.ext)
               }else{
                  if(response.data?.needRetry == true){
                      // The wait is nextInterval, or 0 ms when absent. The next poll uses the
                      // taskId from this response, or an empty string if it is missing.
                      val mHandler = Handler()
                      mHandler.postDelayed(kotlinx.coroutines.Runnable {
                          callback.onProgress(response.data)
                          retry(response.data?.taskId?:"",type,callback)
                      },response.data?.nextInterval?:0L)
                  }else{
                      // No result and no retry requested: the response's own code and message are
                      // reported, with a null message becoming "".
                      callback.onFailure(response.code,response.msg?:"")
                  }
               }

            }

        })
    }

     /**
      * Starts a task for one material. A null params is sent as an empty string.
      */
     fun getAiResult(aiCode: String, materialUrl: String, materialType: String, params:String?, callback: MusesAiCallback){

        requester.initResource(aiCode,materialUrl,materialType,params?:"",object :MusesApiCallback<AiResult>{
            override fun onFailure(error: Throwable) {
                // FailureResponseException carries a server code and message, so it maps to
                // onFailure; any other throwable goes to onError.
                if(error is FailureResponseException){
                    callback.onFailure(error.code,error.msg?:"")
                }else{
                    callback.onError(error)
                }
            }

            override fun onSuccess(response: MusesResponse<out AiResult>) {
                if(!response.data?.callbackResult.isNullOrEmpty()){
                    callback.onSuccess(response.data?.callbackResult!!,response.data?.contentType?:materialType,response.data?.ext)
                }else{
                    if(response.data?.needRetry == true){
                        val mHandler = Handler()
                        mHandler.postDelayed(kotlinx.coroutines.Runnable {
                            callback.onProgress(response.data)
                            retry(response.data?.taskId?:"",materialType,callback)
                        },response.data?.nextInterval?:0L)
                    }else{
                        callback.onFailure(response.code,response.msg?:"")
                    }
                }
            }

        })
    }

    // Once a model fails, the remaining ones are no longer checked or downloaded.
    fun downloadExtraModels(config: AiConfig?): Boolean {
        val latestConfig = config?.getLatestConfig(MODELS_VERSION)
        var success = true
        // With no config or no entries for this version, nothing is checked and the result stays
        // true.
        if (config != null && !latestConfig.isNullOrEmpty()) {
            latestConfig.forEach { modelConfig ->
                val file = getBaselineArModelFilesDir(MusesContext.INSTANCE.appContext!!).resolve(modelConfig.modelName.orEmpty())
                // A model passes if its existing file matches the MD5, or if it has no URL
                // (treated as success without downloading), or if the download then matches.
                // Example: A matches, B fails the check, so success becomes false and C is never
                // evaluated.
                success = success && (file.exists() && file.isMd5Same(modelConfig.modelMd5.orEmpty()) ||
                        modelConfig.modelUrl.isNullOrEmpty() || runCatching<Unit> {
                    val modelUrl = checkNotNull(modelConfig.modelUrl) { "model url is null" }
                    file.trySyncDownload(modelUrl)
                    // A mismatch after download throws inside runCatching, so that model counts as
                    // a failure.
                    if (!file.isMd5Same(modelConfig.modelMd5.orEmpty())) {
                        error("Check failed.")
                    }
                }.isSuccess)
            }
        }
        return success
    }


    fun getAiResultFromAiZip(zipPath: String, urls:List<String>,inputMaterialType:String, callback: MusesAiCallback){
        // Early failures and exceptions are reported on this background thread.
        thread {
            val source = File(zipPath)
            if (!source.exists()) {
                return@thread callback.onFailure("0", "file not exist")
            }
            // For example, "/x/pkg.zip" unzips into "/x/pkg".
            val targetPath = zipPath.removeSuffix(".zip")
            val unzipSuccess = source.unzipTo(targetPath)
            if (!unzipSuccess) {
                return@thread callback.onFailure("0", "file unzip failure")
            }

            try {
                val aiJson = File(targetPath).child("ai.json")
                val json = aiJson.readText()
                val config = Gson().fromJson(json, AiConfig::class.java)
                // One URL is required per configured input, yet only urls[0] is sent to the
                // request.
                if(urls.size != config.input.size) {
                    return@thread callback.onFailure("0", "resource size not match")
                }
                if(config.apiMode == "local"){
                    return@thread callback.onFailure("0", "local api mode not supported")
                }

                // featureParams becomes a JSON object string; a null map yields "{}".
                val inputParamsStr = JSONObject(config.featureParams ?: mapOf<String, String>()).toString()

               getAiResult(config.feature,urls[0],inputMaterialType,inputParamsStr,object:MusesAiCallback{
                   override fun onError(throwable: Throwable) {
                       callback.onError(throwable)
                   }

                   override fun onFailure(code: String, msg: String) {
                       callback.onFailure(code,msg)
                   }

                   override fun onProgress(progress: AiResult?) {
                       callback.onProgress(progress)
                   }

                   override fun onSuccess(
                       result: String,
                       contentType: String?,
                       ext: String?
                   ) {
                       // When the server gives no content type, the first material type of the
                       // first input is used, which may be null.
                       callback.onSuccess(result,contentType?:config.input[0].materialType?.get(0),ext)
                   }

               })
            }catch(e:Exception){
                // Catches exceptions from reading ai.json, parsing it, or starting the request,
                // for example when the archive has no ai.json.
                callback.onError(e)
            }
        }
    }

    /**
     * Parses only the package config. Errors reach the callback as strings.
     */
    fun parseAiConfig(zipPath: String, callback: MusesConfigCallback) {
        thread {
            val source = File(zipPath)
            if (!source.exists()) {
                return@thread callback.onError("file not exist")
            }
            val targetPath = zipPath.removeSuffix(".zip")
            val aiJson = File(targetPath).resolve("ai.json")
            // Short-circuits, so the archive is unzipped only when ai.json is not already
            // extracted.
            if (aiJson.exists() || source.unzipTo(targetPath)) {
                try {
                    val json = aiJson.readText()
                    val config = Gson().fromJson(json, AiConfig::class.java)
                    callback.onSuccess(config)
                }catch(e:Exception){
                   callback.onError(e.toString())
                }
            } else {
                callback.onError("file unzip failure")
            }
        }
    }
}

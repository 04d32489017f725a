/*
 * Wraps MusesCoreFileManager's library loading so that callers hear SUCCESS only after the NLE
 * engine has been initialized, and exposes that manager's settings as properties. Load requests
 * are forwarded with adapter callbacks. On SUCCESS, each adapter runs initNle, which may copy .so
 * files, checks md5 (falling back to a checksum) and initializes NleInitializer. If any of those
 * steps fails, the reported state becomes FAILURE. The verification getters share one cached flag,
 * and nothing here ever sets that flag back to false.
 */
package com.iqiyi.muses.manager

import android.content.Context

import com.iqiyi.muses.MusesManager
import com.iqiyi.muses.corefile.LibState
import com.iqiyi.muses.corefile.LoadCallback
import com.iqiyi.muses.corefile.LoadData
import com.iqiyi.muses.corefile.MusesCoreFileManager
import com.iqiyi.muses.corefile.utils.FileCopyKt.copySoFiles
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.manager.highlevel.LoadHighLevelModelAction
import com.iqiyi.muses.manager.libfile.LoadBasicFileAction
import com.iqiyi.muses.manager.libfile.LoadMachine
import com.iqiyi.muses.nle.NleInitializer
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.MusesLoggerKt.warn

object MusesLibFileManager {
    private const val TAG = "MusesLibFileManager"

    /**
     * Shared by isVerified and isAdvanceVerified. Once either getter sets it to true, the other
     * returns true too, even though they gate on different success flags.
     */
    private var isVerifiedInternal = false

    private var machine: LoadMachine? = null

    /**
     * Does nothing when machine or its action is null.
     */
    fun uploadLog() {
        machine?.action?.uploadLog()
    }

    /**
     * Forwards with no advance callback, so only the all-files callback is notified.
     */
    fun loadMusesLib(callback: LoadCallback? = null) {
        loadMusesLibAdvance(null, callback)
    }

    /**
     * Each wrapper runs its own initNle on SUCCESS. If both callbacks receive SUCCESS, initNle
     * runs twice.
     */
    fun loadMusesLibAdvance(advanceCallback: LoadCallback? = null, allCallback: LoadCallback? = null) {
        MusesCoreFileManager.loadMusesLibAdvance(object : LoadCallback {
            override fun onStateChanged(state: LibState, data: LoadData) {
                callOnStateChanged(advanceCallback, state, data)
            }
        }, object : LoadCallback {
            override fun onStateChanged(state: LibState, data: LoadData) {
                callOnStateChanged(allCallback, state, data)
            }
        })
    }

    /**
     * Unlike the other overloads, this one reports states with the libfile LibState and LoadData
     * types.
     */
    fun loadMusesLib(callbackV1: com.iqiyi.muses.manager.libfile.LoadCallback? = null) {
        MusesCoreFileManager.loadMusesLib(object : LoadCallback {
            override fun onStateChanged(state: LibState, data: LoadData) {
                // Loading states are not reported to the v1 callback
                when (state) {
                    LibState.SUCCESS -> {
                        // convert(SUCCESS) is never null, so a null here comes only from initNle
                        // returning false, and the elvis turns that into FAILURE.
                        convert(state)?.let {
                            if (!initNle()) {
                                null
                            } else {
                                it
                            }
                        } ?: com.iqiyi.muses.manager.libfile.LibState.FAILURE
                    }
                    LibState.FAILURE -> com.iqiyi.muses.manager.libfile.LibState.FAILURE
                    else -> null
                }?.let {
                    // The data is converted with only its error kept.
                    callbackV1?.onStateChanged(
                        it,
                        convert(data)
                    )
                }
            }
        })
    }

    /**
     * The when covers every LibState, so each state reaches the callback, LOADING included. When
     * callback is null, initNle still runs on SUCCESS.
     */
    internal fun callOnStateChanged(callback: LoadCallback? = null, state: LibState, data: LoadData) {
        // A successful load only counts once the NLE engine has been initialized
        when (state) {
            LibState.SUCCESS -> {
                (if (!initNle()) {
                    null
                } else {
                    state
                }) ?: LibState.FAILURE
            }
            LibState.FAILURE -> state
            LibState.LOADING -> state
        }.let {
            callback?.onStateChanged(
                it,
                data
            )
        }
    }

    /**
     * True when either the all-files flag or the face-model flag is set in preferences.
     */
    fun isFaceModelCached(): Boolean {
        return MusesBasePreferences.INSTANCE.lib_all_file_cached || MusesBasePreferences.INSTANCE.video_ar_face_model_cached
    }

    /**
     * Needs both a passed file verification and an initialized NLE engine. The first calls may run
     * checkMd5 through isVerified.
     */
    fun hasLoaded(): Boolean {
        return (isVerified() && NleInitializer.INSTANCE.isInitialized()).also {
            debug(TAG, "hasLoaded: $it")
        }
    }

    fun loadHighLevelModel() {
        debug(TAG, "loadHighLevelModel")

        LoadHighLevelModelAction().loadHighLevelModel()
    }

    /**
     * While the flag is false, each call reruns checkMd5, but only if
     * MusesCoreFileManager.isSuccess is true. An exception from checkMd5 yields false, so a later
     * call tries again.
     */
    fun isVerified(): Boolean {
        if (!isVerifiedInternal) {
            isVerifiedInternal = if (MusesCoreFileManager.isSuccess) {
                runCatching { checkMd5() }
                    .isSuccess
            } else {
                false
            }
        }

        debug(TAG, "isVerified: $isVerifiedInternal")
        return isVerifiedInternal
    }

    private fun convert(state: LibState): com.iqiyi.muses.manager.libfile.LibState? {
        return when (state) {
            LibState.SUCCESS -> com.iqiyi.muses.manager.libfile.LibState.SUCCESS
            LibState.FAILURE -> com.iqiyi.muses.manager.libfile.LibState.FAILURE
            LibState.LOADING -> null
        }
    }

    /**
     * The file list is always empty, and only the error is carried over.
     */
    private fun convert(data: LoadData): com.iqiyi.muses.manager.libfile.LoadData {
        return com.iqiyi.muses.manager.libfile.LoadData(
            emptyList(),
            data.error
        )
    }

    val isAdvanceVerified: Boolean
        get() {
            if (!isVerifiedInternal) {
                // Same as isVerified, except it gates on isAdvanceSuccess instead of isSuccess.
                isVerifiedInternal = if (MusesCoreFileManager.isAdvanceSuccess) {
                    runCatching { checkMd5() }
                        .isSuccess
                } else {
                    false
                }
            }

            debug(TAG, "isAdvanceVerified: $isVerifiedInternal")
            return isVerifiedInternal
        }

    fun copyNativeSoFiles(appContext: Context): Boolean {
        // The result is true only when copySoFiles returns true without throwing.
        return runCatching {
            copySoFiles(appContext)
        }.onFailure {
            // The throwable is logged, and getOrDefault then turns it into false.
            warn(TAG, "copyNativeSoFiles", it)
        }.getOrDefault(false)
    }

    fun getCheckSumInfo(context: Context): String {
        return MusesCoreFileManager.getSoFileInfo(context)
    }

    var allowDownloadSoFiles: Boolean
        get() = MusesCoreFileManager.getAllowDownloadSoFiles()
        set(value) {
            MusesCoreFileManager.setAllowDownloadSoFiles(value)
        }

    var forceUseArm64Libs: Boolean
        get() = MusesCoreFileManager.getForceUseArm64Libs()
        set(value) {
            MusesCoreFileManager.setForceUseArm64Libs(value)
        }

    var useAppJniLibs: Boolean
        get() = MusesCoreFileManager.getUseAppJniLibs()
        set(value) {
            MusesCoreFileManager.setUseAppJniLibs(value)
        }

    /**
     * Delegates both reading and writing to useAppJniLibs.
     */
    @Deprecated("Use useAppJniLibs", ReplaceWith("useAppJniLibs"))
    var forceUseAppNativeLibs: Boolean
        get() = useAppJniLibs
        set(value) {
            useAppJniLibs = value
        }

    var allowDownloadModelFiles: Boolean
        get() = MusesCoreFileManager.getAllowDownloadModelFiles()
        set(value) {
            MusesCoreFileManager.setAllowDownloadModelFiles(value)
        }

    /**
     * Any exception in these steps is logged and makes the result false. That includes
     * requireNotNull on a missing appContext, a failed copy, a failed check or a nonzero init
     * code.
     */
    fun initNle(): Boolean {
        return runCatching {
            val appContext = requireNotNull(MusesManager.getInstance().appContext)

            if (MusesCoreFileManager.config.useAppJniLibs) {
                // The copy runs only when the config enables app JNI libs, and it runs before the
                // md5 check.
                val copied = copySoFiles(appContext)
                if (!copied) {
                    error("copy so failed")
                }
            }

            checkMd5()

            val result = NleInitializer.INSTANCE.initialize(appContext)
            // A nonzero code clears lib_basic_json before throwing. The message takes the form
            // "[code] message"; for example, code 3 with message "x" gives "[3] x".
            if (result.code != 0) {
                MusesBasePreferences.INSTANCE.lib_basic_json = ""
                error("[${result.code}] ${result.message}")
            }

            NleInitializer.INSTANCE.printNleVersion()

            debug(TAG, "initNle done.")
        }.onFailure {
            warn(TAG, "initNle, error", it)
        }.isSuccess
    }

    private fun checkMd5() {
        // Fall back to a full checksum of the basic files when the md5 check fails
        runCatching { MusesCoreFileManager.checkBasicFileMd5() }.onFailure {
            warn(TAG, "checkSoMd5 error", it)

            val action = LoadBasicFileAction(MusesCoreFileManager.config)
            // A false checkSum throws IllegalStateException, and the callers catch it with
            // runCatching.
            if (!action.checkSum()) {
                error("Check failed.")
            }
        }
    }
}

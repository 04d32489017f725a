/*
 * Runs a library-loading workflow as a state machine on its own background thread. `execute` asks
 * the current `LoadState` to run a step against the `ILoadAction`. It repeats until the state
 * reaches COMPLETE or a step leaves it at STOP. Registered callbacks share the machine's monitor,
 * so adding, clearing and notifying never overlap.
 */
package com.iqiyi.muses.manager.libfile

import com.iqiyi.muses.manager.libfile.LoadState.COMPLETE
import com.iqiyi.muses.manager.libfile.LoadState.STOP
import com.iqiyi.muses.manager.libfile.LoadState.SUCCESS
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import java.util.concurrent.Executors

class LoadMachine(
    state: LoadState,
    val action: ILoadAction,
    val callback: LoadCallback? = null
) {
    /**
     * A single thread means a second `execute` call waits in the queue until the earlier loop
     * ends, rather than running alongside it.
     */
    val executor = Executors.newSingleThreadExecutor()

    val callbackSet = mutableSetOf<LoadCallback>()

    var isRunning = false
        private set

    /**
     * Every assignment, including one to the same value, logs the old and new state tagged with
     * the action's class name.
     */
    var state: LoadState = state
        set(value) {
            debug("LoadMachine", "[${action.javaClass.simpleName}] $field -> $value")
            field = value
        }

    init {
        callback?.let {
            callbackSet.add(it)
        }
    }

    fun addCallback(callback: LoadCallback?) {
        callback?.apply {
            synchronized(this@LoadMachine) {
                callbackSet.add(this)
            }
        }
    }

    fun clearCallback() {
        synchronized(this@LoadMachine) {
            callbackSet.clear()
        }
    }

    fun execute() {
        executor.execute {
            isRunning = true
            // STOP is checked only after a step runs, so the loop can also end by a step setting
            // COMPLETE.
            while (state != COMPLETE) {
                state.`doExecute$musescore_release`(this, action)
                if (state == STOP) {
                    break
                }
            }
            isRunning = false
        }
    }

    fun isSuccess(): Boolean{
        // Both SUCCESS and COMPLETE count as success, so a finished machine still reports true.
        val result = arrayOf(SUCCESS, COMPLETE).contains(state)
        return result
    }

    /**
     * Listeners run while the machine's lock is held, so add or clear calls from other threads
     * wait until every callback returns.
     */
    fun notifyCallback(state: LibState, data: LoadData) {
        synchronized(this@LoadMachine) {
            callbackSet.forEach {
                it.onStateChanged(state, data)
            }
        }
    }

    interface ILoadAction {
        fun initialize (): Boolean
        fun checkSum(): Boolean
        fun hasNewVersion(): Boolean?
        fun download(): Boolean
        fun uploadLog()
        val loadData: LoadData
    }

    data class MachineConfig(
        var useAppJniLibs: Boolean,
        var forceUseArm64Libs: Boolean,
        var allowDownloadSoFiles: Boolean,
        var allowDownloadModelFiles: Boolean
    )
}

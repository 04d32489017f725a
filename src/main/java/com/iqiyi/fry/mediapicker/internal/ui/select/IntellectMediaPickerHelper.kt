/*
 * Holds which of three states the smart view of the cloud picker is in. It starts at STATE_INIT,
 * setState stores a new value, and getState reads it back.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import androidx.annotation.IntDef

class IntellectMediaPickerHelper {

    /**
     * 当前处在云选界面的智能视图界面状态
     */
	@IntDef(STATE_INIT, STATE_NORMAL_SELECT, STATE_INTELLECT_SELECT)
	annotation class IntellectState

    private var state = STATE_INIT

    companion object IntellectHelperCompanion {
        /**
         * 当前处在智能界面的智能分类分组界面状态
         */
        const val STATE_INIT = 0

        /**
         * 当前处在智能界面的无分类视图照片多选状态
         */
        const val STATE_NORMAL_SELECT = 1

        /**
         * 当前处在智能界面的智能分类视图照片多选状态
         */
        const val STATE_INTELLECT_SELECT = 2
    }

    /**
     * 设置当前的视图状态
     */
    fun setState(@IntellectState state: Int) {
        // No range check runs here; the IntDef annotation only lets lint flag values outside the
        // three constants.
        this.state = state
    }

    /**
     * 获取当前的视图状态
     */
    fun getState(): Int = state
}

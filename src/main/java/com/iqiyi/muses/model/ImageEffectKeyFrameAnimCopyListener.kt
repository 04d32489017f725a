/*
 * Copy listener that returns data.copy() for each KeyFrame handed to onCopyItem.
 */
package com.iqiyi.muses.model

import com.iqiyi.muses.utils.ConverterUtils

object ImageEffectKeyFrameAnimCopyListener : ConverterUtils.OnCopyItemListener<KeyFrame> {
    override fun onCopyItem(data: KeyFrame): KeyFrame = data.copy()
}

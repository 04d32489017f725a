/*
 * Tip dialog listener that does nothing on either cancel or confirm.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import app.mediapicker.select.TipDialogFragment

class EmptySelectionCallback : TipDialogFragment.TipDialogListener {

    override fun onCancel() {}

    override fun onConfirm() {}
}

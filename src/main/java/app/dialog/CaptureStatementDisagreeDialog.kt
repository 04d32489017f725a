package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Shown by the capture page in its basic mode (the user has not agreed to the user agreement)
 * when the user wants to go on with what was shot: read the agreement again, or only save the
 * shot to the album. The page wires both actions when the dialog attaches.
 */
class CaptureStatementDisagreeDialog : DialogFragment() {

    var onReadStatement: (() -> Unit)? = null
    var onSaveToAlbum: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("同意用户协议后才能编辑和发布，也可以只保存到相册")
            .setPositiveButton("查看协议") { _, _ -> onReadStatement?.invoke() }
            .setNegativeButton("保存到相册") { _, _ -> onSaveToAlbum?.invoke() }
            .create()
}

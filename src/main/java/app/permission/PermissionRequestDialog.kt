package app.permission

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Tells the user why one permission is needed, then asks for it; onGranted runs once it is
 * granted. A denied permission only closes the dialog.
 */
class PermissionRequestDialog : DialogFragment() {

    var onGranted: (() -> Unit)? = null

    private val request = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onGranted?.invoke()
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val permission = requireArguments().getString(KEY_PERMISSION).orEmpty()
        val message = arguments?.getString(KEY_MESSAGE) ?: "需要授予权限 $permission 才能继续"
        isCancelable = false
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton("去授权", null)
            .setNegativeButton("取消") { _, _ -> dismissAllowingStateLoss() }
            .create()
        // The dialog stays up while the system asks, so the answer reaches this fragment.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { request.launch(permission) }
        }
        return dialog
    }

    fun show(manager: FragmentManager) = show(manager, TAG)

    companion object {
        const val TAG = "PermissionRequestDialog"
        private const val KEY_PERMISSION = "app.permission.PermissionRequestDialog.PERMISSION"
        private const val KEY_MESSAGE = "app.permission.PermissionRequestDialog.MESSAGE"

        fun newInstance(permission: String, message: String?, onGranted: () -> Unit) =
            PermissionRequestDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_PERMISSION, permission)
                    putString(KEY_MESSAGE, message)
                }
                this.onGranted = onGranted
            }
    }
}

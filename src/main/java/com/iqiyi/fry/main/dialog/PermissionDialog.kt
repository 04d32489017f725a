/*
 * Shows a full-screen dialog explaining why one of four runtime permissions is needed and offering
 * a button to the app's system settings page. newInstance stores the permission in the fragment
 * arguments, and onCreate reads it back to choose a title, a description that includes the app
 * name, and an icon. onViewCreated binds those to the layout through a lookup cache that fills
 * lazily and is emptied in onDestroyView. onResume checks the permission again and dismisses the
 * dialog once it is granted, so coming back from settings after allowing it closes the dialog.
 */
package com.iqiyi.fry.main.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringDef
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import app.shared.ui.dialog.BaseDialogFragment
import com.iqiyi.jiandan.R
import java.util.HashMap

class PermissionDialog : BaseDialogFragment() {

    private var iconRes = 0
    private var title = ""
    private var description = ""
    private var permission = ""
    /**
     * Maps a view id to the view found for it. It is created on first use and cleared when the
     * view is destroyed, so views from an old view hierarchy are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        /**
         * Bundle key under which newInstance stores the permission and onCreate reads it.
         */
        private const val PERMISSION = "com.iqiyi.fry.main.dialog.PermissionDialog.PERMISSION"
        private const val READ = "android.permission.READ_EXTERNAL_STORAGE"
        private const val CAMERA = "android.permission.CAMERA"
        private const val WRITE = "android.permission.WRITE_EXTERNAL_STORAGE"
        private const val AUDIO = "android.permission.RECORD_AUDIO"

        /**
         * SOURCE retention means the StringDef only guides lint checks at call sites, and nothing
         * checks the value at runtime. onCreate's else branch rejects any other string.
         */
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(value = [CAMERA, AUDIO, READ, WRITE])
        annotation class PermissionType

         fun newInstance(@PermissionType permission: String): PermissionDialog {
            return PermissionDialog().apply {
                arguments = Bundle().apply {
                    putString(PERMISSION, permission)
                }
            }
        }
    }

    /**
     * Returns false while the fragment has no context, for example before attach or after detach.
     */
    fun hasPermission() =
        context?.run {
            ContextCompat.checkSelfPermission(this, permission) == PermissionChecker.PERMISSION_GRANTED
        } ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes "", which matches no branch below and reaches the exception.
        permission = arguments?.getString(PERMISSION, "") ?: ""
        setStyle(STYLE_NO_TITLE, R.style.FullscreenDialog)
        val appName = resources.getString(R.string.zenvaro_name)
        when (permission) {
            CAMERA -> {
                title = "获取相机权限"
                description = "请在设置中允许${appName}访问你的相机权限,才可以正常拍摄"
                iconRes = R.drawable.setting_icon_camera
            }
            WRITE -> {
                title = "获取写入权限"
                description = "请在设置中允许${appName}访问你的手机写入权限"
                iconRes = R.drawable.setting_icon_album
            }
            READ -> {
                title = "获取读取权限"
                description = "请在设置中允许${appName}访问你的手机读取权限,才可以上传视频和照片"
                iconRes = R.drawable.setting_icon_album
            }
            AUDIO -> {
                title = "获取麦克风权限"
                description = "请在设置中允许${appName}访问你的麦克风权限,才能开启录音"
                iconRes = R.drawable.setting_icon_microphone
            }
            else -> {
                // Fails fast so the dialog never shows with an empty title, description and icon.
                throw IllegalArgumentException("invalid permissionString with $permission")
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.permisstion_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the settings screen opened below.
        if (hasPermission()) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getCachedView(R.id.settingBtn) as Button).setOnClickListener {
            // Opens this app's details page in system settings. The package URI is built from the
            // host activity's package name.
            startActivity(Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.fromParts("package", requireActivity().packageName, null)
            })
        }
        (getCachedView(R.id.cancel) as TextView).setOnClickListener {
            dismiss()
        }

        (getCachedView(R.id.permissionImg) as ImageView).setBackgroundResource(iconRes)

        (getCachedView(R.id.textDes) as TextView).let {
            it.text = description
        }

        (getCachedView(R.id.permissionTextTitle) as TextView).let {
            it.text = title
        }
    }

    /**
     * Returns null before onCreateView has produced a root view or when the id is absent. A null
     * result is looked up again on the next call, because only a non-null cache entry skips the
     * search.
     */
    fun getCachedView(id: Int): View? {
        viewCache ?: run {
            viewCache = HashMap()
        }

        // Safe to force-unwrap here because the block above has just created the map if it was
        // missing.
        var view = viewCache!![id]

        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    /**
     * Overrides the base dialog's hook, so callers of the base type also empty this cache.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super so that the next view created starts with fresh lookups and not views
        // from the destroyed layout.
        clearViewCache()
    }
}

package com.iqiyi.fry.user.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.share.BaseActivity
import app.setting.PrivacyCallback
import app.setting.PrivacyCameraItem
import app.setting.PrivacyItemInfo
import app.setting.PrivacyMicrophoneItem
import app.setting.PrivacySettingAdapter
import app.setting.PrivacyStorageItem

/**
 * The system permissions the app uses (camera, storage, microphone): what each is for, a page
 * that explains it, and whether it is granted, with a way to the system settings to change it.
 */
class PrivacyActivity : BaseActivity() {

    private val adapter = PrivacySettingAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "隐私设置"
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@PrivacyActivity)
            adapter = this@PrivacyActivity.adapter
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every return, since the user may have changed a permission in the settings.
        adapter.replaceAll(
            listOf(
                item("相机权限", "用于拍摄视频和照片", Manifest.permission.CAMERA, PrivacyCameraItem(this)),
                item("存储权限", "用于读取和保存相册中的视频和照片", Manifest.permission.READ_EXTERNAL_STORAGE, PrivacyStorageItem(this)),
                item("麦克风权限", "用于录制视频的声音", Manifest.permission.RECORD_AUDIO, PrivacyMicrophoneItem(this)),
            ),
            true
        )
    }

    private fun item(title: String, detail: String, permission: String, callback: PrivacyCallback) =
        PrivacyItemInfo().apply {
            setTitle(title)
            setDetail(detail)
            val granted = ContextCompat.checkSelfPermission(this@PrivacyActivity, permission) ==
                PackageManager.PERMISSION_GRANTED
            setSubtitle(if (granted) "已开启" else "去设置")
            setCallback(callback)
        }

    companion object {
        /** Opens this app's page in the system settings, where its permissions are changed. */
        @JvmStatic
        fun onSettingPermission(activity: PrivacyActivity) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.packageName, null))
            activity.startActivity(intent)
        }
    }
}

package com.iqiyi.fry.user.setting

import android.os.Bundle
import androidx.activity.viewModels
import app.feed.share.BaseActivity
import app.fry.JDAppDelegate
import app.setting.CacheSizeViewModel
import app.setting.ClearCacheClickListener
import app.setting.PrivacySettingsClickListener
import app.setting.SettingCopyrightClick
import app.setting.SettingDetailClick
import app.setting.SettingFeedbackClick
import app.setting.SettingItem
import app.setting.SettingPrivacyCenterClick
import app.setting.SettingWaterMarkClick
import app.settings.ViewModelFactory
import passport.ui.account.AccountUiHelper
import javax.inject.Inject

/**
 * Settings, opened from the user's page: the account and security page (PhoneAccountActivity's
 * action -2, its page 14 for a signed-in user, where the user signs out), privacy, watermark,
 * feedback, copyright, about, and the cache, whose size is shown and which the user can clear.
 * Its theme (the manifest's) has an action bar: the title and the back arrow.
 */
class SettingActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val viewModel: CacheSizeViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        JDAppDelegate.from(this).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        title = "设置"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val cacheItem = SettingItem().apply { setTitle("清除缓存") }
        cacheItem.setClickListener(ClearCacheClickListener(cacheItem, this, cacheItem))
        val adapter = showSettingRows(
            listOf(
                settingRow("账号与安全") { AccountUiHelper.startPhoneAccount(this, -2, null) },
                settingRow("隐私中心", SettingPrivacyCenterClick(this)),
                settingRow("隐私设置", PrivacySettingsClickListener(this)),
                settingRow("水印设置", SettingWaterMarkClick(this)),
                settingRow("意见反馈", SettingFeedbackClick(this)),
                settingRow("版权声明", SettingCopyrightClick(this)),
                settingRow("关于", SettingDetailClick(this)),
                cacheItem,
            )
        )
        // Each size load flips cacheSizeState, so every load redraws the subtitle.
        viewModel.cacheSizeState.observe(this) { adapter.notifyDataSetChanged() }
        viewModel.cacheCleared.observe(this) { adapter.notifyDataSetChanged() }
        viewModel.loadCacheSize(cacheItem)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

package com.iqiyi.fry.user.setting

import android.os.Bundle
import app.feed.share.BaseActivity
import app.setting.AccountDeletionClick
import app.setting.ChildPrivacyClickListener
import app.setting.ContactUsClickListener
import app.setting.InfoEditClickListener
import app.setting.MainTab1ClickListener
import app.setting.MainTab2ClickListener
import app.setting.PermissionIntroClickListener
import app.setting.PersonalInfoClick
import app.setting.PersonalInfoClickListener
import app.setting.PrivacyCenterToPrivacyClick
import app.setting.PrivacyIssuesClickListener
import app.setting.PrivacyManageClick
import app.setting.PrivacyProtectionClickListener
import app.setting.PrivacySummaryClickListener
import app.setting.PrivacyTipsClickListener
import app.setting.ProtectiveMeasuresClick
import app.setting.ProtectiveMeasuresPolicyClick
import app.setting.SettingItem
import app.setting.UserAgreementClickListener

/**
 * The privacy centre and its sub-pages, one list of rows per "privacy_type" extra, titled by the
 * "privacy_title" extra: 4096 the centre, 4097 privacy management, 4098 personal information
 * management, 4099 privacy protection, 4100 the personal information one can look up.
 */
class PrivacyCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("privacy_title") ?: "隐私中心"
        showSettingRows(rowsFor(intent.getIntExtra("privacy_type", TYPE_CENTER)))
    }

    private fun rowsFor(type: Int): List<SettingItem> = when (type) {
        TYPE_MANAGE -> listOf(
            settingRow("系统权限管理", PrivacyCenterToPrivacyClick(this)),
        )
        TYPE_PERSONAL_INFO_MANAGE -> listOf(
            settingRow("个人信息查询", PersonalInfoClick(this)),
            settingRow("个人信息删除", AccountDeletionClick(this)),
        )
        TYPE_PROTECTION -> listOf(
            settingRow("隐私政策摘要", PrivacySummaryClickListener(this)),
            settingRow("服务协议", UserAgreementClickListener(this)),
            settingRow("儿童隐私政策", ChildPrivacyClickListener(this)),
            settingRow("应用权限说明", PermissionIntroClickListener(this)),
            settingRow("隐私小贴士", PrivacyTipsClickListener(this)),
            settingRow("常见隐私问题", PrivacyIssuesClickListener(this)),
            settingRow("个人信息保护原则", ProtectiveMeasuresClick(this)),
            settingRow("个人信息保护措施", ProtectiveMeasuresPolicyClick(this)),
            settingRow("联系我们", ContactUsClickListener(this)),
        )
        TYPE_PERSONAL_INFO -> listOf(
            settingRow("个人资料", InfoEditClickListener(this)),
            settingRow("智能剪辑", MainTab1ClickListener(this)),
            settingRow("广场", MainTab2ClickListener(this)),
        )
        else -> listOf(
            settingRow("隐私保护", PrivacyProtectionClickListener(this)),
            settingRow("隐私管理", PrivacyManageClick(this)),
            settingRow("个人信息管理", PersonalInfoClickListener(this)),
        )
    }

    companion object {
        const val TYPE_CENTER = 4096
        const val TYPE_MANAGE = 4097
        const val TYPE_PERSONAL_INFO_MANAGE = 4098
        const val TYPE_PROTECTION = 4099
        const val TYPE_PERSONAL_INFO = 4100
    }
}

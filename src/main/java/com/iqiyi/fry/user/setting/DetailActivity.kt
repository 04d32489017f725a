package com.iqiyi.fry.user.setting

import android.os.Bundle
import app.feed.share.BaseActivity
import app.setting.BusinessLicenseClickListener
import app.setting.PrivacyPolicyWebClickListener
import app.setting.UserAgreementWebClickListener

/** "About": the service agreement, the privacy policy and the business licence, each a web page. */
class DetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "关于"
        showSettingRows(
            listOf(
                settingRow("服务协议", UserAgreementWebClickListener(this)),
                settingRow("隐私政策", PrivacyPolicyWebClickListener(this)),
                settingRow("营业执照", BusinessLicenseClickListener(this)),
            )
        )
    }
}

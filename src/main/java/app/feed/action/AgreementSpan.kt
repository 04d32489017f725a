package app.feed.action

import android.content.Intent
import android.view.View
import android.text.style.ClickableSpan
import com.iqiyi.fry.main.CertificationActivity
import com.iqiyi.fry.main.WebActivity

/**
 * The agreement link of the certification form: opens the agreement in WebActivity. The tree
 * holds no page of its own for the personal-information agreement, so the app's privacy
 * statement (the page PrivacyCheckDialog links) is shown.
 */
class AgreementSpan(private val activity: CertificationActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("webTitle", "个人信息授权协议")
        intent.putExtra("url", "http://static.example/lequ/20220303/zenvaro-privacy.html")
        activity.startActivity(intent)
    }
}

package app.feed.action

import android.text.style.ClickableSpan
import android.view.View
import app.editor.WebPageLauncher
import com.iqiyi.fry.main.CertificationActivity

/**
 * The agreement link of the certification form: opens the agreement in the app's web container,
 * the way the profile page opens its web pages. The tree holds no page of its own for the
 * personal-information agreement, so the app's privacy statement (the page PrivacyCheckDialog
 * links) is shown.
 */
class AgreementSpan(private val activity: CertificationActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        WebPageLauncher.openWebPage(activity, "http://static.example/lequ/20220303/zenvaro-privacy.html", false, 2)
    }
}

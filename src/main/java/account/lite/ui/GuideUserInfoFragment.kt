/*
 * Shows a half-screen guide, in landscape or portrait layout, that asks the user to fill in a
 * nickname, an avatar or both, and sends statistics pingbacks along the way. createView picks
 * editType from the stored NICK and ICON flags and the PassportHelper checks, then wires the
 * close, QQ, WeChat and customize buttons to EditInfoClickListener with codes 0 to 3 and sets the
 * texts for that type. The EditNameIconHolder presenter reports back through NickSignView. onSaved
 * keeps a nickname, onTextUpdated opens an edit page filled with the imported values, and onError
 * closes the guide. The time between onCreate and onDestroy is reported in seconds.
 */
package account.lite.ui

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import account.lite.ui2.LiteSnsBaseUi
import account.login.flow.LoginState
import app.login.finger.FingerLoginHelper
import app.login.finger.StringUtils
import app.passport.helper.PassportHelper
import app.passport.login2.UserSession
import app.profile.edit.EditNameIconHolder
import app.profile.edit.NickSignView
import app.passport.bridge.theme.ConfigHolder
import app.zalrivik.res.DrawableRes
import app.zalrivik.res.IdRes
import app.zalrivik.res.LayoutRes
import app.zalrivik.res.StringRes
import passport.runtime.PassportApi
import passport.runtime.PassportUtils
import passport.statistics.LoginStatistics
import passport.session.CustomerServiceHandler
import unnamed.EditInfoClickListener

/**
 * Prompts the user to set a nickname and avatar, taken from QQ or WeChat or edited by hand.
 */
class GuideUserInfoFragment : LiteSnsBaseUi(), NickSignView {
    private var rootView: View? = null
    private var closeButton: ImageView? = null
    @JvmField
    var presenter: EditNameIconHolder? = null
    /**
     * Set by onSaved and read once by onTextUpdated when editType is 1, which clears it afterwards
     * so a later update cannot pair with a stale value.
     */
    var nickName: String? = null
    /**
     * Selects the QQ (1) or WeChat (2) success and fail pingbacks; openEditPage resets it to 0, so
     * hand editing sends neither.
     */
    @JvmField
    var loginType: Int = 0
    /**
     * Set in onCreate and subtracted in onDestroy to get the time spent on the page.
     */
    var startTime = 0L
    /**
     * 1 edits both nickname and avatar, 2 only the avatar, 3 only the nickname; it also decides
     * which page openEditPage opens and which case onTextUpdated handles.
     */
    @JvmField
    var editType = 1

    /**
     * Clears the stored state before finishing; the close button reaches this through exitPage.
     */
    override fun handleBack() {
        StringUtils.clearState(activity)
        finishActivity()
    }

    /**
     * Sends the fail pingback for the current import source; loginType 0 sends nothing.
     */
    private fun reportInsFail() {
        when (loginType) {
            1 -> LoginStatistics.sendPingbackWithBtype("click_ins_from_qq_fail", "ins_from_qq", "profile_edit", "")
            2 -> LoginStatistics.sendPingbackWithBtype("click_ins_from_wechat_fail", "ins_from_wechat", "profile_edit", "")
        }
    }

    override fun createView(savedInstanceState: Bundle?): View? {
        rootView = View.inflate(activity, if (activity.isLandscapeMode()) LayoutRes.psdk_half_info_name_and_avater_land else LayoutRes.psdk_half_info_name_and_avater, null)
        // Both flags default to true when nothing is stored.
        val nick = PassportUtils.getBooleanValue("NICK", true, PassportHelper.getUserSpName()) as Boolean
        val icon = PassportUtils.getBooleanValue("ICON", true, PassportHelper.getUserSpName()) as Boolean
        // When both flags are false the user edits everything. Otherwise avatar needs are checked
        // before nickname needs. If neither check matches, editType keeps its value (1 on a new
        // instance) and editInfoType is not written.
        if (!nick && !icon) {
            editType = 1
            UserSession.InstanceHolder.instance.editInfoType = "all"
        } else if (PassportHelper.needsIcon()) {
            editType = 2
            UserSession.InstanceHolder.instance.editInfoType = "pic"
        } else if (PassportHelper.needsNick()) {
            editType = 3
            UserSession.InstanceHolder.instance.editInfoType = "nickname"
        }
        // The presenter is built before its avatar and nickname views are attached, so it must not
        // use them in its constructor.
        this.presenter = EditNameIconHolder(activity, this, this, rootView, savedInstanceState)
        this.presenter!!.avatarView = rootView!!.findViewById(IdRes.psdk_half_info_avatar)
        this.presenter?.nicknameEdit = rootView!!.findViewById(IdRes.psdk_half_info_edit_name)
        this.closeButton = rootView?.findViewById<ImageView>(IdRes.psdk_half_info_close)
        StringUtils.setImageResourceByTheme(this.closeButton, DrawableRes.psdk_base_close_42_icon_dark, DrawableRes.psdk_base_close_42_icon)
        this.closeButton?.setOnClickListener(EditInfoClickListener(0, this))
        val tvSelf = rootView?.findViewById<TextView>(IdRes.psdk_change_info_self_tv)
        val colors = ConfigHolder.INSTANCE.themeColors
        // The gradient width is estimated as text size times character count; for example, 42 px
        // text with 6 characters gives a 252 px horizontal gradient, and CLAMP keeps the end
        // colour past that. It is sized from the text present at inflation, before the when block
        // below replaces it.
        val textSize = tvSelf!!.paint.textSize
        val width = textSize * tvSelf.text.length.toFloat()
        val lg = LinearGradient(0.0f, 0.0f, width, 0.0f, Color.parseColor(colors.gradientStart), Color.parseColor(colors.gradientEnd), Shader.TileMode.CLAMP)
        tvSelf.paint?.shader = lg
        tvSelf.invalidate()
        val isShowQqLogin = FingerLoginHelper.isQqLoginShown(activity)
        // The QQ button is wired only when QQ login is shown; otherwise it is removed from the
        // layout.
        if (isShowQqLogin) {
            LoginStatistics.sendActPingbackWithCode("profile_edit", "ins_from_qq")
            rootView?.findViewById<View>(IdRes.psdk_half_change_qq)?.setOnClickListener(EditInfoClickListener(1, this))
        } else {
            rootView?.findViewById<View>(IdRes.psdk_half_change_qq)?.visibility = View.GONE
        }
        (PassportApi.getPassportConfig() as CustomerServiceHandler).appHelper
        val isWechatImported = FingerLoginHelper.isWechatInstalled(activity)
        if (!isWechatImported) {
            rootView?.findViewById<View>(IdRes.psdk_half_change_wx)?.visibility = View.GONE
        } else {
            LoginStatistics.sendActPingbackWithCode("profile_edit", "ins_from_wechat")
            rootView?.findViewById<View>(IdRes.psdk_half_change_wx)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(IdRes.psdk_half_change_wx)?.setOnClickListener(EditInfoClickListener(2, this))
        }

        // With only the QQ button left, it gets a 51 dp top margin to fill the gap left by the
        // hidden WeChat button.
        if (!isWechatImported && isShowQqLogin) {
            val params = rootView?.findViewById<View>(IdRes.psdk_half_change_qq)?.layoutParams as LinearLayout.LayoutParams
            params.topMargin = StringUtils.dpToPx(activity, 51.0f)
        }
        // With neither import option available, the guide goes straight to the edit page and the
        // customize button is never wired.
        if (!(isWechatImported || isShowQqLogin)) {
            openEditPage()
        } else {
            LoginStatistics.sendActPingbackWithCode("profile_edit", "ins_from_customize")
            rootView?.findViewById<View>(IdRes.psdk_half_change_self)?.setOnClickListener(EditInfoClickListener(3, this))
        }
        // The guide text and each button label are chosen to match editType; type 1 and any other
        // value use the texts for editing everything.
        when (editType) {
            2 -> {
                rootView?.findViewById<TextView>(IdRes.psdk_half_change_guide_info)?.text = activity.getString(StringRes.psdk_change_icon_info_guide)
                rootView?.findViewById<TextView>(IdRes.psdk_half_change_wx_tv)?.text = activity.getString(StringRes.psdk_change_info_guide_wx_icon)
                rootView?.findViewById<TextView>(IdRes.psdk_half_change_qq_tv)?.text = activity.getString(StringRes.psdk_change_info_guide_qq_icon)
                rootView?.findViewById<TextView>(IdRes.psdk_change_info_self_tv)?.text = activity.getString(StringRes.psdk_change_info_guide_self_icon)
            }
            3 -> {
                rootView?.findViewById<TextView>(IdRes.psdk_half_change_guide_info)?.text = activity.getString(StringRes.psdk_change_nick_info_guide)
                rootView?.findViewById<TextView>(IdRes.psdk_half_change_wx_tv)?.text = activity.getString(StringRes.psdk_change_info_guide_wx_nick)
                rootView?.findViewById<TextView>(IdRes.psdk_half_change_qq_tv)?.text = activity.getString(StringRes.psdk_change_info_guide_qq_nick)
                rootView?.findViewById<TextView>(IdRes.psdk_change_info_self_tv)?.text = activity.getString(StringRes.psdk_change_info_guide_self_nick)
            }
            else -> {
                rootView?.findViewById<TextView>(IdRes.psdk_half_change_guide_info)?.text = activity.getString(StringRes.psdk_change_all_info_guide)
                rootView?.findViewById<TextView>(IdRes.psdk_half_change_wx_tv)?.text = activity.getString(StringRes.psdk_change_info_guide_wx)
                rootView?.findViewById<TextView>(IdRes.psdk_half_change_qq_tv)?.text = activity.getString(StringRes.psdk_change_info_guide_qq)
                rootView?.findViewById<TextView>(IdRes.psdk_change_info_self_tv)?.text = activity.getString(StringRes.psdk_change_info_guide_self)
            }
        }
        LoginStatistics.sendErrorPingback("profile_edit")
        return rootView
    }

    /**
     * Opens the editor that matches editType. Type 2 goes through ConfirmDialogHelper (logged as
     * the avatar page), type 3 opens the nickname page, and any other value opens the full edit
     * page.
     */
    fun openEditPage() {
        loginType = 0
        when (editType) {
            2 -> {
                ConfirmDialogHelper.show(activity, null, false)
                LoginStatistics.logMessage("LiteEditInfoUINew", "enter LiteSingeAvatarUI")
            }
            3 -> {
                NicknameEditUI().showInActivity(activity, "LiteSingleNicknameUI")
                LoginStatistics.logMessage("LiteEditInfoUINew", "enter LiteSingleNicknameUI")
            }
            else -> {
                LiteEditInfoFragment.show(activity, null)
                LoginStatistics.logMessage("LiteEditInfoUINew", "enter LiteEditInfoUINew")
            }
        }
        LoginStatistics.sendPingbackWithBtype("click_customize", "Passport", "profile_edit", "")
    }

    override fun onSaved(nick: String?) {
        this.nickName = nick
    }

    /**
     * Opens an edit page filled with the imported values. Type 1 needs both the saved nickname and
     * the new value to be non-empty, type 3 needs only the new value, and type 2 opens nothing.
     * The fail pingback is sent first because the import alone did not finish the job.
     */
    override fun onTextUpdated(nick: String?) {
        val nickName: String?
        when (editType) {
            1 -> {
                nickName = this.nickName
                if (!(StringUtils.isEmpty(nickName) || StringUtils.isEmpty(nick))) {
                    reportInsFail()
                    LiteEditInfoFragment.newInstance(nickName, nick, true).showInActivity(activity, "LiteEditInfoUINew")
                }
                // Cleared even when no page opened.
                this.nickName = null
            }
            3 -> if (!StringUtils.isEmpty(nick)) {
                reportInsFail()
                NicknameEditUI.newInstance(nick, true, false).showInActivity(activity, "LiteSingleNicknameUI")
            }
        }
    }

    override fun onClear() {
    }

    override fun refreshSaveButton() {
    }

    /**
     * Sends the import success pingback first. Because "nickName" is itself non-empty, the check
     * below reduces to fieldName being non-empty; null or empty leaves the guide open. A passed
     * risk check finishes with success, otherwise the activity just finishes.
     */
    override fun onError(fieldName: String?) {
        when (loginType) {
            1 -> LoginStatistics.sendPingbackWithBtype("click_ins_from_qq_success", "ins_from_qq", "profile_edit", "")
            2 -> LoginStatistics.sendPingbackWithBtype("click_ins_from_wechat_success", "ins_from_wechat", "profile_edit", "")
        }
        if ("nickName" == fieldName || !StringUtils.isEmpty(fieldName)) {
            if (LoginState.SingletonHolder.instance.isRiskChecked) {
                finishWithSuccess()
            } else {
                finishActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.startTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Whole seconds, truncated; 12,900 ms reports 12.
        val time = (System.currentTimeMillis() - this.startTime) / 1000
        LoginStatistics.logMessage("LiteGuidUserInfoUI", "" + time)
        LoginStatistics.sendActPingbackWithExtra("profile_edit", "" + time)
    }

    companion object {
        /** The customize button: opens the page that edits what editType asks for. */
        @JvmStatic
        fun openCustomizePage(fragment: GuideUserInfoFragment) {
            fragment.openEditPage()
        }

        /** The close button: leaves the page the way the back key does. */
        @JvmStatic
        fun exitPage(fragment: GuideUserInfoFragment) {
            fragment.handleBack()
        }
    }

    override fun showSaving() {
        activity.showLoading(getString(StringRes.psdk_tips_saving), true)
    }

    override fun onSaveFinished() {
        activity.dismissLoading()
    }
}

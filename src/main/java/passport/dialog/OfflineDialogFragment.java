/*
 * Offline notice dialog fragment that reads its texts from arguments in onCreateView, picks one of
 * two layouts, and on resume logs the user out and fills the chosen layout. The new style is used
 * only for message types 1 and 2 when AccountUiHelper.needsSecurityVerify() holds. It shows a
 * single banner built from OfflineMsgConfig texts and an optional remote picture. The old style
 * shows the argument message with its highlighted part, a price line and two buttons. Click
 * listeners in this package call the fragment's dismiss(), and onDismiss forwards to
 * dismissListener.
 */
package passport.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.passportsdk.model.UserInfo;

import java.io.File;
import java.lang.ref.WeakReference;

import app.helpers.Helpers;
import app.image.ImageLoaderFacade;
import app.login.page.LayoutRes;
import app.login.page.ViewIds;
import app.login.third.OfflineMsgConfig;
import app.passport.login2.LoginManager;
import passport.ui.account.AccountUiHelper;
import app.cache.CloudResCache;
import app.login.finger.StringUtils;
import log.core.DebugLog2;
import passport.statistics.LoginStatistics;
import psdk.view.PTV;

public class OfflineDialogFragment extends DialogFragment {

    /**
     * Weak so the fragment does not keep the activity alive; it stays null when the framework
     * rebuilds the fragment with the no-arg constructor.
     */
    public WeakReference<Activity> activityRef;
    public View contentView;
    public String message;
    public String highlightText;
    public String subMessage;
    public String linkUrl;
    /**
     * Called from onDismiss with the content view as its argument.
     */
    public View.OnClickListener dismissListener;

    /**
     * 1 and 2 can select the new style; 1 also selects the "devmain" trace and sale names, any
     * other value "devover".
     */
    public int messageType;

    public OfflineDialogFragment(final Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public final boolean isNewStyle() {
        if ((this.messageType == 1 || this.messageType == 2) && AccountUiHelper.needsSecurityVerify()) {
            return true;
        } else {
            return false;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // Without arguments the fields stay null and messageType 0, so the old layout is used and
        // onResume dismisses at once because the message is empty.
        if (bundle != null) {
            this.message = bundle.getString("msg");
            this.highlightText = bundle.getString("msg_highlight");
            this.subMessage = bundle.getString("sub_msg");
            this.linkUrl = bundle.getString("link_url");
            this.messageType = bundle.getInt("msg_type");
        }

        if (this.isNewStyle()) {
            this.contentView = inflater.inflate(LayoutRes.psdk_dialog_offline_new, container, false);
        } else {
            this.contentView = inflater.inflate(LayoutRes.psdk_dialog_offline, container, false);
        }

        // The feature is requested here, before the fragment's view is placed into the dialog
        // window.
        if (this.getDialog().getWindow() != null) {
            this.getDialog().getWindow().requestFeature(1);
            Helpers.setWindowColor(0, this.getDialog().getWindow());
        }

        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        // Impression pingbacks go out only for the new style, once per view creation.
        if (this.isNewStyle()) {
            LoginStatistics.sendPingback("36",
                    OfflineMsgConfig.rpage,
                    OfflineMsgConfig.interfaceCodeCopy,
                    OfflineMsgConfig.rseat,
                    "56"
            );

            LoginStatistics.sendPingback("21",
                    OfflineMsgConfig.rpage,
                    OfflineMsgConfig.interfaceCodeCopy,
                    "",
                    "56"
            );
        }

        return this.contentView;
    }

    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every way the dialog closes, including the listeners and the empty-message path
        // in onResume.
        final View.OnClickListener listener = this.dismissListener;
        if (listener != null) {
            listener.onClick(this.contentView);
        }
    }

    public void onResume() {
        final TextView tvLeft = (TextView) this.contentView.findViewById(ViewIds.tv_left);
        final TextView tvRight = (TextView) this.contentView.findViewById(ViewIds.tv_right);
        final TextView tvOriginPrice = (TextView) this.contentView.findViewById(ViewIds.tv_origin_price);
        final TextView tvText = (TextView) this.contentView.findViewById(ViewIds.tv_text);
        final TextView vTop = (TextView) this.contentView.findViewById(ViewIds.v_top);
        final LinearLayout layoutTwo = (LinearLayout) this.contentView.findViewById(ViewIds.psdk_dialog_two_layout);
        final RelativeLayout layoutOnly = (RelativeLayout) this.contentView.findViewById(ViewIds.psdk_dialog_only_layout);

        final boolean isMessageEmpty = StringUtils.isEmpty(this.message);

        // An empty or missing message closes the dialog without logging out; super.onResume still
        // runs because Fragment requires it on every path.
        if (isMessageEmpty) {
            this.dismiss();
            super.onResume();
            return;
        } else {
            // Logout runs on every resume with a message, for example again after returning from
            // the cashier page.
            LoginManager.getInstance().logout2(true, UserInfo.UserStatus.LOGOUT, false, 1);
        }

        if (this.isNewStyle()) {
            layoutTwo.setVisibility(View.GONE);
            layoutOnly.setVisibility(View.VISIBLE);
            tvText.setText(OfflineMsgConfig.text1);
            tvOriginPrice.setVisibility(View.GONE);
            final PTV tvOnlyJump = (PTV) this.contentView.findViewById(ViewIds.tv_only_jump);
            final TextView tvVipBubble = (TextView) this.contentView.findViewById(ViewIds.psdk_dialog_vip_bubble);
            tvOnlyJump.setText(OfflineMsgConfig.text2);
            if (!StringUtils.isEmpty(OfflineMsgConfig.text3)) {
                tvVipBubble.setText(OfflineMsgConfig.text3);
                tvVipBubble.setVisibility(View.VISIBLE);
            } else {
                tvVipBubble.setVisibility(View.GONE);
            }

            final ImageView ivClose = (ImageView) this.contentView.findViewById(ViewIds.psdk_bottom_close_iv);
            ivClose.setVisibility(View.VISIBLE);

            ivClose.setOnClickListener(new OfflineDialogCloseListener(this));
        } else {
            this.contentView.findViewById(ViewIds.psdk_bottom_close_iv).setVisibility(View.GONE);
            layoutTwo.setVisibility(View.VISIBLE);
            layoutOnly.setVisibility(View.GONE);
            // Every occurrence of highlightText in message is wrapped in a coloured font tag and
            // rendered by Html.fromHtml; "Pay 6 now" with highlight "6" becomes "Pay <font
            // ...>6</font> now". highlightText must not be null, since String.replace throws on a
            // null target.
            tvText.setText(Html.fromHtml(this.message.replace(this.highlightText,
                    Helpers.newStringBuilder("<font color='#ff5533'>").append(this.highlightText).append("</font>").toString())));
            tvOriginPrice.setVisibility(View.VISIBLE);
            final TextPaint textPaint = tvOriginPrice.getPaint();
            textPaint.setFlags(16);
            tvOriginPrice.setText(this.subMessage);
        }

        final ImageView ivContainer = (ImageView) this.contentView.findViewById(ViewIds.container);

        final CloudResCache cache = CloudResCache.getInstance();
        // With no cache instance the resume fails here.
        if (cache == null) {
            throw new NullPointerException();
        }
        DebugLog2.infoObject("a", Helpers.newStringBuilder("MAP SIZE:").append(cache.entries.size()).toString());
        // topUrl is cachePath, a separator and the cached file name for the header key, or "" when
        // the key is absent; a path "/c" with entry "h.png" gives "/c/h.png".
        final String topUrl = (!TextUtils.isEmpty("device_offline_dialog_header.png")
                    && cache.entries.containsKey("device_offline_dialog_header.png")
                ? cache.cachePath + File.separator + cache.entries.get("device_offline_dialog_header.png")
                : "");

        LoginStatistics.logMessage("OfflineDialog--->", "local top image Url is : " + topUrl);

        // The remote picture is used only for the new style and hands its URL to the loader
        // through the view tag; otherwise a cached header file replaces the top text, and with
        // neither the layout default stays.
        if (this.isNewStyle() && !StringUtils.isEmpty(OfflineMsgConfig.picUrl)) {
            ivContainer.setTag(OfflineMsgConfig.picUrl);
            ImageLoaderFacade.loadInto(ivContainer);
        } else if (!StringUtils.isEmpty(topUrl)) {
            vTop.setText("");
            ivContainer.setImageURI(Uri.parse("file://" + topUrl));
        }

        // Listeners are attached to both layouts whatever the style; only the visible one can
        // receive taps.
        tvLeft.setOnClickListener(new OfflineDialogDismissListener(this));
        tvRight.setOnClickListener(new OfflineSaleClickListener(this));
        layoutOnly.setOnClickListener(new OfflineBannerClickListener(this));

        // Type 1 traces as "offline-devmain"; 2, 0 and any other value trace as "offline-devover".
        String tracePageName = messageType == 1 ? "offline-devmain" : "offline-devover";

        LoginStatistics.sendTracePingback(tracePageName);

        super.onResume();
    }

    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // Unlike commit(), this does not throw if the activity has already saved its state, but
        // the add can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Needed so the fragment framework can recreate the fragment; activityRef is then null.
     */
    public OfflineDialogFragment() {
    }
}

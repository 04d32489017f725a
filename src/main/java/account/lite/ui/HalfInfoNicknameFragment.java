/*
 * Shows a half-screen card with the account's current name and avatar. From there the user can
 * leave or go on to edit. show() packs the entry code and image URL into the arguments. onCreate
 * copies them into from and imageUrl before createView reads them. Back, confirm and close each
 * run showPublishTip and then finish the activity. Every button click sends a pingback tagged with
 * the same block name.
 */
package account.lite.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.lite.ui2.LiteSnsBaseUi;
import account.login.flow.LoginState;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import account.common.ToastUtils2;
import app.zalrivik.res.DrawableRes;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import psdk.view.PDV;

public class HalfInfoNicknameFragment extends LiteSnsBaseUi {

    public int from;
    public String imageUrl;

    public View rootView;
    public TextView defaultTextView, confirmButton, betterButton;
    public PDV avatarView;
    public ImageView closeButton;

    @Override
    public void handleBack() {
        showPublishTip();
        finishActivity();
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        // The landscape or portrait layout is chosen once, at inflation, from the activity's mode.
        // Every view lookup below depends on both layouts defining the same ids.
        rootView = View.inflate(activity, activity.isLandscapeMode() ? LayoutRes.psdk_half_info_avater_nickname_default_land : LayoutRes.psdk_half_info_avater_nickname_default,
                null);
        closeButton = (ImageView) rootView.findViewById(IdRes.psdk_half_info_close);
        StringUtils.setImageResourceByTheme(closeButton,
                DrawableRes.psdk_base_close_42_icon_dark, DrawableRes.psdk_base_close_42_icon);
        avatarView = (PDV) rootView.findViewById(IdRes.psdk_half_info_avatar);
        defaultTextView = (TextView) rootView.findViewById(IdRes.psdk_half_info_text_default);
        String nickName = PassportUtils.getUserName();
        // The account's user name is formatted into the default-text string resource, so the card
        // shows the name the account already has.
        defaultTextView.setText(activity.getString(StringRes.psdk_half_info_text_default, nickName));
        confirmButton = (TextView) rootView.findViewById(IdRes.psdk_half_info_confirm);
        betterButton = (TextView) rootView.findViewById(IdRes.psdk_half_info_better);

        //更新头像
        if (!TextUtils.isEmpty(imageUrl)) {
            avatarView.setImageURI(Uri.parse(imageUrl));
        } else {
            // The stored account icon is used only when no image URL came in the arguments. If
            // that is empty too, the avatar view keeps whatever the layout gives it.
            String str = PassportUtils.getIcon();
            if (!TextUtils.isEmpty(str)) {
                avatarView.setImageURI(Uri.parse(str));
            }
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishTip();
                finishActivity();
                LoginStatistics.sendPassportPingbackOnly("psprt_nkic_leave", "psprt_embed_nkic_close");
            }
        });
        betterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When from equals 201, only the single nickname editor opens. Any other value
                // opens the full edit page, passing the same imageUrl so the shown avatar carries
                // over.
                if (from == 201)
                    new NicknameEditUI().showInActivity(activity, "LiteSingleNicknameUI");
                else
                    LiteEditInfoFragment.show(activity, imageUrl);
                LoginStatistics.sendPassportPingbackOnly("psprt_nkic_reback", "psprt_embed_nkic_close");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishTip();
                finishActivity();
                LoginStatistics.sendPassportPingbackOnly("psprt_close", "psprt_embed_nkic_close");
            }
        });
        // This fires on each createView call, so it is sent again whenever the view is rebuilt.
        LoginStatistics.sendErrorPingback("psprt_embed_nkic_close" );
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys leave from at 0 and imageUrl null. A null imageUrl sends createView to
            // the stored-icon fallback.
            from = bundle.getInt("KEY_FROM");
            imageUrl = bundle.getString("KEY_IMG_URL");
        }
    }

    public static void show(LiteAccountActivity activity, int from, String avatarImg) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_FROM", from);
        bundle.putString("KEY_IMG_URL", avatarImg);
        HalfInfoNicknameFragment fragment = new HalfInfoNicknameFragment();
        fragment.setArguments(bundle);
        // The keys written here must match the ones onCreate reads, or the fragment opens with
        // defaults.
        fragment.showInActivity(activity, "LiteInfoDefaultUI");
    }

    // 昵称或头像缺失时，提示修改后才能发布
    public final void showPublishTip() {
        // The toast needs three things: the risk check has run, SMS is required, and the helper
        // reports that a nickname or an icon is still needed. If any one is missing, leaving is
        // silent.
        if (LoginState.SingletonHolder.instance.isRiskChecked) {
            boolean hasNick = PassportHelper.needsNick();
            boolean hasIcon = PassportHelper.needsIcon();
            if (LoginState.SingletonHolder.instance.isSmsRequired && (hasNick || hasIcon)) {
                ToastUtils2.showToast(PassportApi.getAppContext(), StringRes.psdk_modify_nickname_and_icon_can_publish);
            }
        }
    }

}

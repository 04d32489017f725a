/*
 * Feeds a RecyclerView of alternative login entries, each an OtherLoginItem whose type picks the
 * row: 0 is a password or SMS text row, 2 is a "more" button, and anything else is a third-party
 * icon. onCreateViewHolder inflates the matching layout. Each holder's bind tags its clickable
 * view with the item's loginType and attaches the one shared itemClickListener. That listener
 * passes the String tag to the PageSelectListener given to the constructor, so a click reports the
 * loginType of the tapped row. The items list is public and is filled by callers.
 */
package account.lite.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.page.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.ViewIds;
import app.login.finger.StringUtils;
import passport.session.CustomerServiceHandler;
import passport.runtime.PassportApi;
import psdk.switchaccount.widget.IconPagerAdapter.PageSelectListener;
import psdk.view.PDV;
import psdk.v.PRL;

import java.util.ArrayList;
import java.util.List;

public class OtherLoginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final PageSelectListener callback;

    public OtherLoginAdapter(Context context, PageSelectListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside items yield -1, which onCreateViewHolder treats like any unknown type
        // and turns into an icon row.
        if (position >= 0 && position < items.size()) {
            return items.get(position).type;
        } else {
            return -1;
        }
    }

    /**
     * Reads callback only when clicked, so it sees the value the constructor assigned even though
     * this initializer runs before the constructor body. Views whose tag is not a String,
     * including untagged views, are ignored.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof String) {
                callback.onPlatformSelected((String) tag);
            }
        }
    };

    /**
     * Order here is display order; getItemViewType, getItemCount and onBindViewHolder all index
     * into this list.
     */
    public final List<OtherLoginItem> items = new ArrayList<OtherLoginItem>();

    /**
     * Holder for type-2 rows: the icon is themed once at creation, and bind only sets the tag and
     * click handler on the surrounding layout.
     */
    public static class OtherLoginMoreViewHolder extends RecyclerView.ViewHolder {
        public final PRL layout;

        public OtherLoginMoreViewHolder(View itemView) {
            super(itemView);
            PDV icon = itemView.findViewById(ViewIds.other_lite_third_more_iv);
            StringUtils.setImageResourceByTheme(icon, DrawableRes.other_more_img_dark, DrawableRes.other_more_img_light);
            layout = itemView.findViewById(ViewIds.other_lite_third_more_layout);
        }

        public void bind(OtherLoginItem item, View.OnClickListener clickListener) {
            // A null item skips binding, leaving any tag and listener from an earlier bind on this
            // recycled view.
            if (item != null) {
                layout.setTag(item.loginType);
                layout.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Holder for type-0 rows; one layout serves both password and SMS login, and only the label
     * text differs.
     */
    public static class OtherLoginSmsPwdViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;
        public final PRL layout;

        public OtherLoginSmsPwdViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(ViewIds.other_lite_pwd_sms_login_tv);
            layout = itemView.findViewById(ViewIds.other_lite_pwd_sms_login_layout);
        }

        public void bind(OtherLoginItem item, View.OnClickListener clickListener) {
            if (item != null) {
                layout.setTag(item.loginType);
                layout.setOnClickListener(clickListener);
                // LITE_PWD_OTHER gets the password-login label; every other loginType, including
                // unknown ones, gets the SMS-login label.
                if ("LITE_PWD_OTHER".equals(item.loginType)) {
                    textView.setText("密码登录");
                } else {
                    textView.setText("短信登录");
                }
            }
        }
    }

    /**
     * Holder for third-party rows; the tag and click target sit on the icon itself rather than on
     * a surrounding layout.
     */
    public static class OtherLoginThirdImgViewHolder extends RecyclerView.ViewHolder {
        public final PDV icon;

        public OtherLoginThirdImgViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.other_lite_third_login_iv);
        }

        /**
         * Returns early when the passed view is null. Otherwise, when the config's appHelper
         * reports themes enabled, the holder's icon gets the dark or light drawable chosen by
         * StringUtils.setImageResourceByTheme; if themes are off it gets the normal drawable.
         */
        public final void setThemeIcons(ImageView imageView, int darkSourceId, int lightSourceId, int normalSourceId) {
            if (imageView == null) {
                return;
            }
            if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper.isThemeEnabled()) {
                StringUtils.setImageResourceByTheme(icon, darkSourceId, lightSourceId);
            } else {
                icon.setImageResource(normalSourceId);
            }
        }

        public void bind(OtherLoginItem item, View.OnClickListener clickListener) {
            if (item != null) {
                icon.setTag(item.loginType);
                icon.setOnClickListener(clickListener);
                // Types with the PSDK_ prefix get themed icons through setThemeIcons, while
                // package-name types get one fixed drawable whatever the theme. A loginType
                // matching no case leaves the icon's current image. A null loginType cannot be
                // used here, since a String switch on null throws NullPointerException.
                switch (item.loginType) {
                    case "PSDK_QQ":
                        setThemeIcons(icon, DrawableRes.qq_other_login_dark, DrawableRes.qq_other_login_light, DrawableRes.psdk_lite_share_login_qq);
                        break;
                    case "PSDK_WECHAT":
                        setThemeIcons(icon, DrawableRes.weixin_other_login_dark, DrawableRes.weixin_other_login_light, DrawableRes.psdk_lite_share_login_wx);
                        break;
                    case "PSDK_SINA":
                        setThemeIcons(icon, DrawableRes.weibo_other_login_dark, DrawableRes.weibo_other_login_lght, DrawableRes.psdk_lite_share_login_sina);
                        break;
                    case "PSDK_BAIDU":
                        setThemeIcons(icon, DrawableRes.baidu_other_login_dark, DrawableRes.baidu_other_login_light, DrawableRes.psdk_lite_share_login_baidu);
                        break;
                    case "PSDK_XIAOMI":
                        setThemeIcons(icon, DrawableRes.xiaomi_other_login_dark, DrawableRes.xiaomi_other_login_light, DrawableRes.psdk_lite_login_xiaomi);
                        break;
                    case "PSDK_QR":
                        setThemeIcons(icon, DrawableRes.psdk_lite_share_login_qr_dark, DrawableRes.psdk_lite_share_login_qr_light, DrawableRes.psdk_lite_share_login_qr_green);
                        break;
                    case "PSDK_FINGER":
                        setThemeIcons(icon, DrawableRes.finger_other_login_dark, DrawableRes.finger_other_login_light, DrawableRes.finger_other_login_green);
                        break;
                    case "com.velreren.video":
                        icon.setImageResource(DrawableRes.psdk_lite_login_iqiyi);
                        break;
                    case "com.velreren.video.lite":
                        icon.setImageResource(DrawableRes.psdk_fiqiyi);
                        break;
                    case "com.velreren.video.pad":
                        icon.setImageResource(DrawableRes.psdk_lite_iqiyi_pad);
                        break;
                    case "tv.pps.mobile":
                        icon.setImageResource(DrawableRes.psdk_suike);
                        break;
                    case "com.velreren.video.child":
                        icon.setImageResource(DrawableRes.psdk_qibabu);
                        break;
                    case "com.velreren.video.reader":
                        icon.setImageResource(DrawableRes.psdk_yuedu);
                        break;
                    case "com.iqiyi.zenvaro":
                        icon.setImageResource(DrawableRes.psdk_suikechuangzuo);
                        break;
                    case "com.iqiyi.acg":
                        icon.setImageResource(DrawableRes.psdk_bada);
                        break;
                    case "com.iqiyi.comic":
                        icon.setImageResource(DrawableRes.psdk_manhua);
                        break;
                    case "com.iqiyi.paopao":
                        icon.setImageResource(DrawableRes.psdk_paopao);
                        break;
                    case "com.iqiyi.mall.fanfan":
                        icon.setImageResource(DrawableRes.psdk_fanfanxingqiu);
                        break;
                    case "com.velreren.game.live":
                        icon.setImageResource(DrawableRes.psdk_boboji);
                        break;
                    case "com.iqiyi.qixiu":
                        icon.setImageResource(DrawableRes.psdk_qixiu);
                        break;
                    case "com.iqiyi.ivrcinema.cb":
                        icon.setImageResource(DrawableRes.psdk_iqiyivr);
                        break;
                    case "tv.tvguo.androidphone":
                        icon.setImageResource(DrawableRes.psdk_dianshiguo);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class rather than by viewType, so the item at position goes to
        // whichever holder onCreateViewHolder produced.
        if (holder instanceof OtherLoginSmsPwdViewHolder) {
            OtherLoginItem item = items.get(position);
            ((OtherLoginSmsPwdViewHolder) holder).bind(item, itemClickListener);
        } else if (holder instanceof OtherLoginThirdImgViewHolder) {
            OtherLoginItem item = items.get(position);
            ((OtherLoginThirdImgViewHolder) holder).bind(item, itemClickListener);
        } else if (holder instanceof OtherLoginMoreViewHolder) {
            OtherLoginItem item = items.get(position);
            ((OtherLoginMoreViewHolder) holder).bind(item, itemClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: type 0 inflates the SMS/password layout and type 2 the more layout, while type
        // 1 or -1 falls through to the third-party icon layout.
        if (viewType == 0) {
            return new OtherLoginSmsPwdViewHolder(LayoutInflater.from(context).inflate(LayoutRes.other_login_sms_pwd_layout, parent, false));
        } else if (viewType == 2) {
            return new OtherLoginMoreViewHolder(LayoutInflater.from(context).inflate(LayoutRes.other_login_third_more_layout, parent, false));
        } else {
            return new OtherLoginThirdImgViewHolder(LayoutInflater.from(context).inflate(LayoutRes.other_login_third_img_layout, parent, false));
        }
    }

    /**
     * Pairs the String reported on click with the row type read by getItemViewType.
     */
    public static class OtherLoginItem {
        /**
         * Sent unchanged to onPlatformSelected and matched against the cases in
         * OtherLoginThirdImgViewHolder.bind.
         */
        public String loginType;
        public int type; // 0 密码/短信登录，2 更多，其他为三方登录

        public OtherLoginItem(String loginType, int type) {
            this.loginType = loginType;
            this.type = type;
        }
    }
}

/*
 * Adapter that shows one icon for each platform key on a horizontal page. Each cell is a 39 dp
 * square LinearLayout that centres an ImageView found by tag. Binding maps the key to a drawable,
 * uses the key as the content description and sets a click listener. That listener sends the key
 * on through PlatformItemClickListener to the pager.
 */
package psdk.switchaccount.widget;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import common.lib.passport.sdk.ui.module.DrawableRes;
import app.login.ui.BaseLoginActivity;
import app.login.finger.StringUtils;

import java.util.List;

public class PlatformAdapter extends RecyclerView.Adapter {
    public final BaseLoginActivity context;
    /**
     * May be null; getItemCount then reports zero items, so onBindViewHolder is never called for a
     * null list.
     */
    public final List<String> platforms;
    /**
     * Read by PlatformItemClickListener on each click; that listener checks it for null.
     */
    public final PlatformAdapterListener listener;

    public static class PlatformIconHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public PlatformIconHolder(LinearLayout linearLayout) {
            super(linearLayout);
            // Found by the "TAG_IMG" tag that onCreateViewHolder sets on the image before wrapping
            // it.
            this.icon = (ImageView) linearLayout.findViewWithTag("TAG_IMG");
        }
    }

    public interface PlatformAdapterListener {}

    public PlatformAdapter(BaseLoginActivity baseLoginActivity, List<String> list, PlatformAdapterListener platformAdapterListener) {
        this.context = baseLoginActivity;
        this.platforms = list;
        this.listener = platformAdapterListener;
    }

    @Override
    public int getItemCount() {
        List<String> list = this.platforms;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PlatformIconHolder platformIconHolder = (PlatformIconHolder) viewHolder;
        String str = this.platforms.get(i);
        // The key itself becomes the icon's accessibility content description.
        platformIconHolder.icon.setContentDescription(str);
        // Keys are either PSDK_ login-type names or Android package names, and each maps to one
        // drawable. A key with no matching case sets no image, so the ImageView keeps whatever
        // drawable it already has.
        switch (str) {
            case "com.iqiyi.mall.fanfan":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_fanfanxingqiu);
                break;
            case "PSDK_SINA":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_lite_share_login_sina);
                break;
            case "com.iqiyi.acg":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_bada);
                break;
            case "PSDK_QQ":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_lite_share_login_qq);
                break;
            case "tv.tvguo.androidphone":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_dianshiguo);
                break;
            case "PSDK_APPLE":
                // Only this key picks its drawable by theme: the light variant unless StringUtils
                // reports dark mode.
                if (!StringUtils.isDarkMode(this.context)) {
                    platformIconHolder.icon.setImageResource(DrawableRes.psdk_lite_login_apple);
                    break;
                } else {
                    platformIconHolder.icon.setImageResource(DrawableRes.psdk_lite_login_apple_dark);
                    break;
                }
            case "com.velreren.game.live":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_boboji);
                break;
            case "com.velreren.video":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_lite_login_iqiyi);
                break;
            case "com.velreren.video.lite":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_fiqiyi);
                break;
            case "com.velreren.video.reader":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_yuedu);
                break;
            case "PSDK_BAIDU":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_lite_share_login_baidu);
                break;
            case "com.velreren.video.child":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_qibabu);
                break;
            case "com.iqiyi.comic":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_manhua);
                break;
            case "PSDK_XIAOMI":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_lite_login_xiaomi);
                break;
            case "com.iqiyi.zenvaro":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_suikechuangzuo);
                break;
            case "tv.pps.mobile":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_suike);
                break;
            case "com.iqiyi.qixiu":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_qixiu);
                break;
            case "com.velreren.video.pad":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_lite_iqiyi_pad);
                break;
            case "com.iqiyi.ivrcinema.cb":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_iqiyivr);
                break;
            case "com.iqiyi.paopao":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_paopao);
                break;
            case "PSDK_QR":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_lite_share_login_qr);
                break;
            case "PSDK_WECHAT":
                platformIconHolder.icon.setImageResource(DrawableRes.psdk_lite_share_login_wx);
                break;
            default:
                break;
        }
        // A new listener is created on each bind so it carries this row's key; a recycled row gets
        // the key for its new position.
        platformIconHolder.itemView.setOnClickListener(new PlatformItemClickListener(this, str));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The ImageView is built in code rather than inflated, and its tag lets the holder find it
        // again.
        ImageView imageView = new ImageView(this.context);
        imageView.setTag("TAG_IMG");
        // 39 dp is converted to pixels once and used for both the width and the height of the
        // cell.
        int dpToPx = StringUtils.dpToPxDefault(39.0f);
        LinearLayout linearLayout = new LinearLayout(this.context);
        // The icon keeps its own size.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(dpToPx, dpToPx));
        linearLayout.setGravity(Gravity.CENTER);
        // Gravity CENTER places the wrapped image in the middle of the square cell.
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new PlatformIconHolder(linearLayout);
    }
}

/*
 * Adapter for a single-choice list of stored accounts, with a checkmark on the selected row. A
 * full bind fills the avatar, nickname, phone, VIP badge and divider, and stores the row position
 * as the view tag. The shared click listener reads that tag back, moves selectedIndex and requests
 * payload-only rebinds that update just the checkmarks.
 */
package psdk.switchaccount.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;

import common.lib.passport.sdk.ui.module.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.ViewIds;
import app.passport.helper.PassportHelper;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.v.PLV;
import psdk.view.PTV;

public class NoValidateUserAdapter extends RecyclerView.Adapter {
    /**
     * Row data; getItemCount and the click listener's range check both use its size.
     */
    public final List<PsdkLoginInfoBean> accounts = new ArrayList<>();
    public final Activity activity;
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the position stored in onBindViewHolder; a tag that cannot be read falls
            // back to -1, which the range check below rejects.
            int intOr = StringUtils.toIntSafe(view.getTag(), -1);
            // A tap on the row that is already selected does nothing. Example: with row 0
            // selected, tapping row 2 sets selectedIndex to 2 and rebinds rows 0 and 2 with the
            // select payload only.
            if (intOr >= 0 && intOr < NoValidateUserAdapter.this.accounts.size() && intOr != NoValidateUserAdapter.this.selectedIndex) {
                int previousIndex = NoValidateUserAdapter.this.selectedIndex;
                NoValidateUserAdapter.this.selectedIndex = intOr;
                notifyItemChanged(previousIndex, "NO_VALIDATE_REFRESH_SELECT");
                notifyItemChanged(NoValidateUserAdapter.this.selectedIndex, "NO_VALIDATE_REFRESH_SELECT");
                LoginStatistics.sendPingbackWithBtype("quick_login-more", "quick_login-more", "quick_login", "");
            }
        }
    };
    /**
     * Starts at 0, so the first account is checked before any tap.
     */
    public int selectedIndex = 0;

    public static class AccountItemHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final PLV divider;
        public final QiyiDraweeView icon;
        public final QiyiDraweeView loginMark;
        public final PTV nickname;
        public final PTV phoneText;
        public final QiyiDraweeView vipBadge;

        public AccountItemHolder(View view) {
            super(view);
            this.rootView = view;
            this.icon = (QiyiDraweeView) view.findViewById(ViewIds.psdk_user_icon);
            this.nickname = (PTV) view.findViewById(ViewIds.psdk_show_nickname);
            this.vipBadge = (QiyiDraweeView) view.findViewById(ViewIds.psdk_show_vip_level);
            this.phoneText = (PTV) view.findViewById(ViewIds.psdk_show_phonenum);
            this.loginMark = (QiyiDraweeView) view.findViewById(ViewIds.psdk_show_cur_login);
            this.divider = (PLV) view.findViewById(ViewIds.psdk_no_validate_item_line);
        }

        /**
         * A checked row shows a check icon chosen by theme; an unchecked row hides the mark with
         * GONE.
         */
        public void setChecked(boolean checked) {
            if (checked) {
                this.loginMark.setVisibility(View.VISIBLE);
                StringUtils.setImageResourceByTheme(this.loginMark, DrawableRes.base_check_icon_dark, DrawableRes.base_check_icon);
                return;
            }
            this.loginMark.setVisibility(View.GONE);
        }
    }

    public NoValidateUserAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(this.activity).inflate(LayoutRes.psdk_no_validate_user_item, viewGroup, false);
        return new AccountItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        AccountItemHolder accountItemHolder = (AccountItemHolder) viewHolder;
        // With no payload this is a full bind; otherwise only the select payload is handled, which
        // recomputes the checkmark against selectedIndex.
        if (list.size() <= 0) {
            onBindViewHolder(accountItemHolder, i);
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!(next instanceof String)) {
                // Payloads that are not strings become null, so they never match.
                next = null;
            }
            if ("NO_VALIDATE_REFRESH_SELECT".equals(next)) {
                accountItemHolder.setChecked(i == this.selectedIndex);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.accounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PsdkLoginInfoBean psdkLoginInfoBean = this.accounts.get(i);
        // The selection is checked on full binds as well, so a recycled row always shows the right
        // checkmark.
        boolean z = this.selectedIndex == i;
        View.OnClickListener onClickListener = this.clickListener;
        AccountItemHolder accountItemHolder = (AccountItemHolder) viewHolder;
        accountItemHolder.setChecked(z);
        // Any non-empty VIP level shows the same badge URL from PassportHelper; the level value
        // only decides whether the badge is visible.
        if (!StringUtils.isEmpty(psdkLoginInfoBean.getUserVipLevel())) {
            String vipLevelIconUrl = PassportHelper.getVipLevelIconUrl();
            accountItemHolder.vipBadge.setVisibility(View.VISIBLE);
            accountItemHolder.vipBadge.setImageURI(vipLevelIconUrl);
        } else {
            accountItemHolder.vipBadge.setVisibility(View.GONE);
        }
        accountItemHolder.icon.setImageURI(psdkLoginInfoBean.getUserIconUrl());
        accountItemHolder.nickname.setText(psdkLoginInfoBean.getUserNickname());
        // An empty phone number hides the phone field with GONE.
        if (StringUtils.isEmpty(psdkLoginInfoBean.getUserPhoneNum())) {
            accountItemHolder.phoneText.setVisibility(View.GONE);
        } else {
            accountItemHolder.phoneText.setText(psdkLoginInfoBean.getUserPhoneNum());
            accountItemHolder.phoneText.setVisibility(View.VISIBLE);
        }
        accountItemHolder.rootView.setOnClickListener(onClickListener);
        // The tag is set again on every full bind so it matches the position the row is now bound
        // to.
        accountItemHolder.rootView.setTag(Integer.valueOf(i));
        // The first row hides its divider; every later row shows it.
        if (i == 0) {
            accountItemHolder.divider.setVisibility(View.GONE);
        } else {
            accountItemHolder.divider.setVisibility(View.VISIBLE);
        }
    }
}

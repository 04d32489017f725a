/*
 * Works out a type code for the logged-in user from the VIP part of the login response held by the
 * passport module. It parses the state, amount and price type strings to ints, with 0 as the
 * default. It then matches the three numbers against fixed combinations, returning -1 when none
 * fits or when the user, login response or VIP data is missing.
 */
package passport.vip;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import android.text.TextUtils;

import log.core.DebugLog2;

import org.velreren.video.module.icommunication.ModuleManager;

@Deprecated
public class VipChecker {

    /**
     * @return 根据当前登录用户的VIP信息得出的类型编码, 无法识别时返回 -1
     */
    public static int resolveVipLevel() {

        // The user info is fetched from the passport module on every call, through a request built
        // by PassportExBean.obtain(101).
        UserInfo userInfo = (UserInfo) ModuleManager.getInstance().getPassportModule().
                getDataFromModule(PassportExBean.obtain(101));

        if (userInfo != null && userInfo.getLoginResponse() != null && userInfo.getLoginResponse().vip != null) {
            // Zero stands for a null or empty field, so an absent field counts the same as the
            // text "0".
            int vipState = 0;
            int amount = 0;
            int vipPriceType = 0;
            try {
                if (userInfo.getLoginResponse().vip.state != null && !TextUtils.isEmpty(userInfo.getLoginResponse().vip.state)) {
                    vipState = Integer.parseInt(userInfo.getLoginResponse().vip.state);
                }
                if (userInfo.getLoginResponse().vip.amount != null && !TextUtils.isEmpty(userInfo.getLoginResponse().vip.amount)) {
                    amount = Integer.parseInt(userInfo.getLoginResponse().vip.amount);
                }
                // 价格类型解析失败时只重置价格类型, 已解析的数量保留
                try {
                    if (userInfo.getLoginResponse().vip.priceType != null && !TextUtils.isEmpty(userInfo.getLoginResponse().vip.priceType)) {
                        vipPriceType = Integer.parseInt(userInfo.getLoginResponse().vip.priceType);
                    }
                } catch (NumberFormatException e) {
                    vipPriceType = 0;
                    DebugLog2.error("a", e.toString());
                }
            } catch (NumberFormatException e) {
                amount = 0;
                vipPriceType = 0;
                DebugLog2.error("a", e.toString());
            }
            // A positive state with a positive amount and price type 2 or 0 gives 0; for example,
            // state "3", amount "12" and no price type give 0.
            if ((vipState > 0 && amount > 0 && (vipPriceType == 2 || vipPriceType == 0))) {

                return 0;

            } else if ((vipState == 1 && amount > 0 && vipPriceType == 1) || (vipState == 1 && vipPriceType == 1 && amount == 0)) {
                // Each pair of conditions joins to price type 1 with amount >= 0, so state 1, 3 or
                // 4 gives 3, 2 or 4; state "1", amount "0", price type "1" gives 3.
                return 3;

            } else if ((vipState == 3 && amount > 0 && vipPriceType == 1) || (vipState == 3 && vipPriceType == 1 && amount == 0)) {
                return 2;

            } else if ((vipState == 4 && amount > 0 && vipPriceType == 1) || (vipState == 4 && vipPriceType == 1 && amount == 0)) {
                return 4;
            } else {
                // Reached by, for example, state 2 with price type 1, or price type 1 with a
                // negative amount.
                return -1;
            }
        } else {
            return -1;
        }
    }
}

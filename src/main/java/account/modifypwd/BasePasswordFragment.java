package account.modifypwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.util.log.LogHelper;
import passport.statistics.LoginStatistics;
import account.common.ToastUtils2;
import app.ui.page.PhoneBasePage;
import org.passport.sdk.view.lite.R;

/**
 * Shared new-password logic for password pages: the strength bars and the password rule check.
 * initViews must run before updateStrength, because it fills the view fields that updateStrength
 * uses.
 */
public abstract class  BasePasswordFragment extends PhoneBasePage {
    public TextView strengthTips;
    public View strengthBar1;
    public View strengthBar2;
    public View strengthBar3;

    public void initViews(){
        strengthTips = (TextView) contentView.findViewById(R.id.tv_strength_tips);
        strengthBar1 = contentView.findViewById(R.id.view1);
        strengthBar2 = contentView.findViewById(R.id.view2);
        strengthBar3 = contentView.findViewById(R.id.view3);
    }

    /**
     * Levels 0 to 3 fill that many bars with the normal drawable. Any other level leaves the bars
     * and tip unchanged. The tip text is only replaced when hasPassword is true.
     */
    public void updateStrength(int strengthLevel, boolean hasPassword) {
        switch (strengthLevel) {
            case 0:
                strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (hasPassword) {
                    strengthTips.setText(R.string.psdk_phone_my_account_strenth0);
                }
                break;
            case 1:
                strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (hasPassword) {
                    strengthTips.setText(R.string.psdk_phone_my_account_strenth1);
                }
                break;
            case 2:
                strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (hasPassword) {
                    strengthTips.setText(R.string.psdk_phone_my_account_strenth2);
                }
                break;
            case 3:
                strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                if (hasPassword) {
                    strengthTips.setText(R.string.psdk_phone_my_account_strenth3);
                }
                break;
        }
    }

    /**
     * Returns null if the password passes, otherwise a message to show the user. The checks run in
     * order (allowed characters, length 8 to 20, at least two kinds of character), and the first
     * failure returns. password must not be null.
     */
    public String checkPassword(String password) {
        String result = null;
        String source = password;
        // Square brackets are removed before matching, so they count as allowed characters without
        // being placed inside the character class.
        if (source.contains("[")) {
            source = source.replace("[", "");
            LogHelper.logPair("source = ", source, "RegisterHelper");
        }
        if (source.contains("]")) {
            source = source.replace("]", "");
            LogHelper.logPair("source = ", source, "RegisterHelper");
        }
        // With "+", an empty string never matches, so an empty password gets the invalid-character
        // message rather than the length message.
        String str = "[A-Za-z0-9\\/_~!@#$%^&*()_+=|<>,.{}:;-?\"']+";
        boolean flag = source.matches(str);
        String s1 = "是否是有效字符：";
        String s2 = s1 + flag;
        LoginStatistics.logMessage("RegisterHelper", s2);
        if (!flag) {
            String s;
            result = activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_invalid);
            s = "psprt_mimabaohanwuxiaozifu";
            LoginStatistics.sendPassportPingback(s, getPageCode());
            return result;
        }

        char[] c;
        boolean valid;
        int len;
        //密码不能为空并且在8-20位之间
        if (TextUtils.isEmpty(password)) {
            valid = false;
        } else if ((len = password.length()) >= 8 && len <= 20) {
            valid = true;
        } else {
            valid = false;
        }

        if (valid) {
            LoginStatistics.logMessage("RegisterHelper", "密码长度正确");
        } else {
            LoginStatistics.logMessage("RegisterHelper", "密码必须是6-20位");
        }
        if (!valid) {
            result = activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short);
            LoginStatistics.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu", getPageCode());
            return result;
        } else {
            // the password needs at least two of: letters, digits, symbols
            boolean hasOne = false;
            boolean hasTwo = false;
            // password is non-empty here because valid requires it, so c is never null in the
            // loops below.
            if (!TextUtils.isEmpty(password)) {
                c = password.toCharArray();
            } else {
                c = null;
            }

            for (char anC : c) {
                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".indexOf(anC) != -1) {
                    hasOne = true;
                    break;
                }
            }

            for (char anC1 : c) {
                if (ToastUtils2.isDigit(anC1)) {
                    if (hasOne) {
                        hasTwo = true;
                    } else {
                        hasOne = true;
                    }
                    break;
                }
            }

            // The symbol scan only runs when letters and digits have not already made two kinds.
            if (!hasTwo) {
                for (char anC1 : c) {
                    if (ToastUtils2.isSymbol(anC1)) {
                        if (hasOne) {
                            hasTwo = true;
                        } else if (!hasTwo) {
                            hasOne = true;
                        }
                        break;
                    }
                }
            }

            boolean tmp = hasTwo;
            if (tmp) {
                result = null;
            } else {
                result = activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_hint);
                LoginStatistics.sendPassportPingback("psprt_mimayingweizimushuzizifuzhongdeliangzhong", getPageCode());
            }
            return result;
        }
    }
}

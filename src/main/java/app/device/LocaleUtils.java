/*
 * Finds the device's primary locale. On API 24 and later it first tries the default locale list,
 * then Locale.getDefault(). Only if that still yields null does it read the context's resource
 * configuration. A nested broadcast receiver handles the locale-changed action by calling that
 * lookup and storing a language-and-country copy in the shared static currentLocale.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import log.core.DebugLog2;

/**
 * 获取当前语言的工具。
 */
public class LocaleUtils {
    /**
     * Set by LocaleChangeReceiver below; it carries only language and country, so script and
     * variant of the system locale are not kept.
     */
    public static Locale currentLocale;
    public static volatile boolean listening;
    /**
     * Each branch logs which source supplied the locale. The configuration fallback runs only when
     * the first stage left locale null, and the result can still be null if resources or
     * configuration are missing.
     */
    public static Locale getLocale(Context context) {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            if (localeList != null && !localeList.isEmpty()) {
                locale = localeList.get(0);
                DebugLog2.infoObject("LocaleUtils", "get locale from default locale list");
            } else {
                locale = Locale.getDefault();
                DebugLog2.infoObject("LocaleUtils", "get locale from default locale above N");
            }
        } else {
            locale = Locale.getDefault();
            DebugLog2.infoObject("LocaleUtils", "get locale from default locale below N");
        }

        if (locale == null) {
            if (context.getResources() != null && context.getResources().getConfiguration() != null) {
                Configuration config = context.getResources().getConfiguration();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList localeList = config.getLocales();
                    if (localeList != null && !localeList.isEmpty()) {
                        locale = localeList.get(0);
                        DebugLog2.infoObject("LocaleUtils", "get locale from configuration local list");
                    } else {
                        locale = config.locale;
                        DebugLog2.infoObject("LocaleUtils", "get locale from configuration local above N");
                    }
                } else {
                    locale = config.locale;
                    DebugLog2.infoObject("LocaleUtils", "get locale from configuration local below N");
                }
            }
        }
        return locale;
    }

    public static class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                Locale locale = LocaleUtils.getLocale(context);
                if (locale != null) {
                    locale.getLanguage();
                    // Rebuilding from language and country drops script and variant; for example,
                    // a zh-Hans-CN locale is stored as zh_CN.
                    currentLocale = new Locale(locale.getLanguage(),locale.getCountry());
                }
            }
        }
    }
}

/*
 * Works out which app variant is running by comparing the cached package name from RouterUtils
 * with package-name constants. The static block builds each constant by replacing every '|' in a
 * literal with '.'. Each check reads the package name again on every call and keeps no state of
 * its own.
 */
package app.identity;

import android.content.Context;

import app.compat.RouterUtils;

public class AppVariant {


    public static final String i18nPackage;
    public static final String tvPackage;
    public static final String padPackage;
    public static final String childPackage;

    public static final String mainPackage;

    static {
        mainPackage = "com|qiyi|video".replace('|', '.');
        tvPackage = "tv|pps|mobile".replace('|', '.');
        padPackage = "com|qiyi|video|pad".replace('|', '.');
        childPackage = "com|qiyi|video|child".replace('|', '.');
        i18nPackage = "com|iqiyi|i18n".replace('|', '.');
        "com|qiyi|video|speaker".replace('|', '.');
        "com|iqiyi|paopao".replace('|', '.');
    }

    public static boolean isI18nBuild(Context ctx) {
        return i18nPackage.equals(RouterUtils.getCachedPackageName(ctx));
    }

    public static boolean isTvBuild(Context ctx) {
        return tvPackage.equals(RouterUtils.getCachedPackageName(ctx));
    }

    public static boolean isPadBuild(Context ctx) {
        return padPackage.equals(RouterUtils.getCachedPackageName(ctx));
    }

    /**
     * This is the exact negation of isTvBuild, so it also returns true when the cached package
     * name is null or matches no known variant.
     */
    public static boolean isNotTvBuild(Context ctx){
        return !tvPackage.equals(RouterUtils.getCachedPackageName(ctx));
    }

}

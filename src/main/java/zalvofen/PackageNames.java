/*
 * Gives the package name that ZalvofenSdk checks first when selecting a package to bind.
 */
package zalvofen;

/**
 * 包名以 '|' 分隔书写，运行时还原为点号
 */
public class PackageNames {
    public static final String APP_PACKAGE = "com|qiyi|video".replace('|', '.');
}

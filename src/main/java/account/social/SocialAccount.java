/*
 * Serializable record of a platform id and an enabled flag, with an enum of seven platforms.
 */
package account.social;

import java.io.Serializable;

public class SocialAccount implements Serializable {
    public int platformId;

    public boolean enabled;

    public enum Platform {
        QIYI,
        SINA,
        QZONE,
        QWEIBO,
        RENREN,
        KAIXIN,
        BAIDU
    }
}

/*
 * Resolves the configured business by passing the config's business name to Business.nameOf on
 * every call, with nothing cached, and answers whether that business is paopao or hotchat.
 */
package com.iqiyi.hcim.manager;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCSDK;

public final class BizManager {

    public static class BizManagerHolder {
        public static BizManager instance = new BizManager();
    }

    public static BizManager getInstance() {
        return BizManagerHolder.instance;
    }

    public BizManager() {

    }

    /**
     * get business via the configured business name;
     *
     * @return business
     */
    public Business currentBiz() {
        String name = HCSDK.INSTANCE.getConfig().getBusiness();
        return Business.nameOf(name);
    }

    public boolean isPaopao() {
        // Calling equals on the constant gives false instead of throwing if currentBiz returns
        // null.
        return Business.paopao.equals(currentBiz());
    }

    public boolean isHotchat() {
        return Business.hotchat.equals(currentBiz());
    }
}

package lib.common.account.lite.view.page.vip;

import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

import passport.runtime.PassportApi;

/**
 * Opens the membership page that a jump entry describes (PassportModuleImpl.jumpToVip): the entry
 * is the router's page JSON, handed to ActivityRouter as it came.
 */
public final class VipJumpHelper {

    private VipJumpHelper() {
    }

    public static void jump(JSONObject entry) {
        ActivityRouter.getInstance().start(PassportApi.getAppContext(), entry.toString());
    }
}

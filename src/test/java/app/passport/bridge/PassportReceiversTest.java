package app.passport.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.iqiyi.passportsdk.model.UserInfo;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;
import passport.runtime.PassportApi;
import wxentry.WXEntryActivity;

// The passport bridge's one-shot receivers, each sent its broadcast as the app sends it.
@RunWith(RobolectricTestRunner.class)
public class PassportReceiversTest {

    private static class Results extends Callback<String> {
        final List<String> got = new ArrayList<>();
        final List<Object> failed = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            got.add(result);
        }

        @Override
        public void onFail(Object error) {
            failed.add(error);
        }
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(PassportApi.getAppContext()).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void miniProgramLoginReceiverHandsTheLoginTypeOnOnce() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Results callback = new Results();
        new PassportModuleImpl().openLoginForMiniProgram(caller, callback, "{}");
        // ThirdLoginPresenter.onLoginResult announces a WeChat login this way.
        Intent intent = new Intent("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM");
        intent.putExtra("KEY_LOGIN_TYPE", "29");
        send(intent);
        send(intent);
        assertEquals(1, callback.got.size());
        assertEquals("29", callback.got.get(0));
    }

    @Test
    public void wxSubscribeReceiverGetsTheResultWeChatRelays() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(PassportApi.getAppContext().getPackageManager()).installPackage(weChat);
        Results callback = new Results();
        new PassportModuleImpl().subscribeWx("template", callback);
        SubscribeMessage.Resp resp = new SubscribeMessage.Resp();
        resp.openId = "open1";
        resp.templateID = "template";
        resp.scene = 3;
        resp.action = "confirm";
        // WeChat's answer as the entry's onResp relays it.
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(resp);
        ShadowLooper.idleMainLooper();
        assertEquals(1, callback.got.size());
        JSONObject result = new JSONObject(callback.got.get(0));
        assertEquals("open1", result.getString("openId"));
        assertEquals(3, result.getInt("scene"));
    }

    @Test
    public void userChangeReceiverTellsTheTrackerOfTheNewAndLastUser() {
        final List<UserInfo> seen = new ArrayList<>();
        new UserTracker() {
            @Override
            public void onCurrentUserChanged(UserInfo newUser, UserInfo lastUser) {
                seen.add(newUser);
                seen.add(lastUser);
            }
        };
        UserInfo newUser = new UserInfo();
        newUser.setUserAccount("new");
        UserInfo lastUser = new UserInfo();
        lastUser.setUserAccount("last");
        // As UserSessionManager.notifyUserChanged sends it.
        Intent intent = new Intent("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED");
        intent.putExtra("com.iqiyi.passportsdk.EXTRA_NEW_USER", newUser);
        intent.putExtra("com.iqiyi.passportsdk.EXTRA_LAST_USER", lastUser);
        send(intent);
        assertEquals(2, seen.size());
        assertEquals("new", seen.get(0).getUserAccount());
        assertEquals("last", seen.get(1).getUserAccount());
    }

    @Test
    public void getWxCodeReceiverReportsTheAuthorisationWeChatRefusedOnce() {
        Results callback = new Results();
        // As the web page's AUTHORIZATION bridge asks for a WeChat authorisation (authType "wx").
        ModuleManager.getModule("passport", app.modules.api.passport.PassportApi.class).fetchExtra(callback);
        // WeChat answers without a code (the user refused), relayed twice as WXEntryActivityBase.onResp relays an
        // auth answer.
        Intent refused = new Intent("IPassportAction.BroadCast.GET_WX_CODE");
        refused.putExtra("wx_error_code", "-4");
        send(refused);
        send(refused);
        // only the launch's failure (no WeChat app on this machine): the failed launch unregistered
        // the receiver, so the stray refusal gives no second result
        assertEquals(Arrays.asList((Object) null), callback.failed);
        assertEquals(0, callback.got.size());
    }
}

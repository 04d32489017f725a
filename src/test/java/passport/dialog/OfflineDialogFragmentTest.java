package passport.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import app.login.page.ViewIds;
import app.login.third.OfflineDialogCallback;
import com.iqiyi.passportsdk.model.UserInfo;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;
import passport.session.UserSessionManager;

// The device-offline notice: a pushed message (sub id 156) opens MsgDialogActivity as PassportApi does, and the
// auth-status check's refusal (OfflineDialogCallback.onFailed) shows the dialog on it.
@RunWith(RobolectricTestRunner.class)
public class OfflineDialogFragmentTest {

    @After
    public void signOut() {
        UserInfo nobody = new UserInfo();
        nobody.setLoginResponse(new UserInfo.LoginResponse());
        UserSessionManager.getInstance().setCurrentUser(nobody, false);
    }

    @Test
    public void showsTheHighlightedNoticeAndClosesItsHostWhenDismissed() throws Exception {
        JSONObject fields = new JSONObject()
                .put("msg", "Signed in on another phone")
                .put("msg_highlight", "another phone")
                .put("sub_msg", "Was 30")
                .put("link_url", "https://m.portal.example/offline")
                .put("msg_type", 3);
        String body = new JSONObject().put("biz_params", new JSONObject().put("biz_sub_id", 156).put("biz_params", fields)).toString();
        // Signed in: only then does the push start the auth-status check.
        UserInfo user = new UserInfo();
        user.setLoginResponse(new UserInfo.LoginResponse());
        user.setUserStatus(UserInfo.UserStatus.LOGIN);
        UserSessionManager.getInstance().setCurrentUser(user, false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MsgDialogActivity.startWithBody(caller, body);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MsgDialogActivity host = Robolectric.buildActivity(MsgDialogActivity.class, intent).setup().get();
        assertFalse(host.isFinishing());

        new OfflineDialogCallback(host, fields, "Signed in on another phone", "another phone", "Was 30", "https://m.portal.example/offline", 3)
                .onFailed("P00001", "");
        ShadowLooper.idleMainLooper();
        OfflineDialogFragment dialog = (OfflineDialogFragment) host.getSupportFragmentManager().findFragmentByTag("OfflineDialog");
        assertEquals("Signed in on another phone", ((TextView) dialog.contentView.findViewById(ViewIds.tv_text)).getText().toString());
        assertEquals("Was 30", ((TextView) dialog.contentView.findViewById(ViewIds.tv_origin_price)).getText().toString());

        dialog.contentView.findViewById(ViewIds.tv_left).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.isFinishing());
    }
}

package com.iqiyi.fry.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import app.creation.AppPath;
import app.passport.login.SignInTest;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.message.MessageTempActivity;
import com.iqiyi.fry.user.message.SubMessageActivity;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// An IM push that the push channels broadcast reaches the manifest's receiver, which shows it as a
// notification.
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    private static List<Notification> push(long id, String title, String exinfo) {
        Application app = RuntimeEnvironment.getApplication();
        String msg = "{\"message\":{\"title\":\"" + title + "\",\"content\":\"Mei follows you\",\"exinfo\":\"" + exinfo + "\"}}";
        app.sendBroadcast(new Intent("com.iqiyi.pushsdk.IM_PUSH_MSG").setPackage(app.getPackageName())
            .putExtra("msg", msg).putExtra("im_push_msgid", id));
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void imPushIsShownAsOneNotification() {
        List<Notification> shown = push(77L, "New fan", "{}");
        assertEquals(1, shown.size());
        assertEquals("New fan", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Mei follows you", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    // Two pushes while the signed-in home screen runs: a tap on each notification opens that push's
    // own notices page (MessageTempActivity hands it on to the running home screen).
    @Test
    public void eachNotificationOpensItsOwnNoticesWhileTheAppRuns() throws Exception {
        MainActivity main = app.home();
        SignInTest.signInBySms(main, "13800001002", "100202");
        push(1L, "New fans", "{\\\"ltype\\\":7,\\\"title\\\":\\\"New fans\\\"}");
        List<Notification> shown = push(2L, "Notices", "{\\\"ltype\\\":4,\\\"title\\\":\\\"Notices\\\"}");
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            String title = notification.extras.getString(Notification.EXTRA_TITLE);
            MessageTempActivity tapped = app.open(MessageTempActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
            // the running home screen is paused, gets the new intent, and resumes, as Android does
            app.home.pause().newIntent(app.next(tapped)).resume();
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent notices = app.next(main);
            assertEquals(SubMessageActivity.class.getName(), notices.getComponent().getClassName());
            assertEquals(title, notices.getStringExtra("title"));
            assertEquals("New fans".equals(title) ? 7 : 4, notices.getIntExtra("type", 0));
        }
    }
}

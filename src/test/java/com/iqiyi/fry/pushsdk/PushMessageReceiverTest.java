package com.iqiyi.fry.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// An IM push that the push channels broadcast reaches the manifest's receiver, which shows it as a
// notification.
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void imPushIsShownAsOneNotification() {
        Application app = RuntimeEnvironment.getApplication();
        String msg = "{\"message\":{\"title\":\"New fan\",\"content\":\"Mei follows you\",\"exinfo\":\"{}\"}}";
        Intent push = new Intent("com.iqiyi.pushsdk.IM_PUSH_MSG").setPackage(app.getPackageName())
            .putExtra("msg", msg).putExtra("im_push_msgid", 77L);
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New fan", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Mei follows you", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}

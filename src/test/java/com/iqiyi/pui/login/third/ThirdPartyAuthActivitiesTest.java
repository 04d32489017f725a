package com.iqiyi.pui.login.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import account.login.handler.LoginHandlerHolder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The QQ and Weibo authorization screens, started the way ThirdLoginPresenter and the passport
// bridge start them: a plain intent, with the caller's result handler in LoginHandlerHolder. The QQ
// and Weibo SDKs are stand-ins that answer "not available".
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAuthActivitiesTest {

    private final List<Bundle> results = new ArrayList<>();

    private void awaitResult() {
        LoginHandlerHolder.instance.handler = results::add;
    }

    @Test
    public void qqAuthorizationHandsTheCallerNoTokenAndCloses() {
        awaitResult();
        QQAuthActivity qq = Robolectric.buildActivity(QQAuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QQAuthActivity.class)).setup().get();
        assertTrue(qq.isFinishing());
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertNull(LoginHandlerHolder.instance.handler);
    }

    @Test
    public void qqInfoAuthorizationHandsTheCallerNoProfileAndCloses() {
        awaitResult();
        QQInfoActivity qq = Robolectric.buildActivity(QQInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QQInfoActivity.class)).setup().get();
        assertTrue(qq.isFinishing());
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}

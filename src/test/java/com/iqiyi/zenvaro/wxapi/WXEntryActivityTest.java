package com.iqiyi.zenvaro.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import app.share2.ShareResultTransfer;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// WeChat hands its results to <application id>.wxapi.WXEntryActivity: that name, under the app's own
// id, reaches this entry.
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void theAppIdsEntryNameReachesThisEntry() {
        Application app = RuntimeEnvironment.getApplication();
        Intent wechat = new Intent().setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"));
        ResolveInfo entry = app.getPackageManager().resolveActivity(wechat, 0);
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);
    }

    // WeChat opens the entry with its answer to a share: the entry (the WeChat SDK loading on this
    // host) hands the share's result on and closes.
    @Test
    public void theEntryOpensAndHandsOnWeChatsShareAnswer() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = 0;
        entry.onResp(answer);
        assertEquals(1, ShareResultTransfer.instance.shareResult);
        assertTrue(entry.isFinishing());
    }

    // WeChat hands back a mini program's answer whose extra message is an app link without plugin
    // parameters: the entry closes.
    @Test
    public void aMiniProgramAnswerWithoutPluginParametersClosesTheEntry() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXLaunchMiniProgram.Resp answer = new WXLaunchMiniProgram.Resp();
        answer.extMsg = "iqiyi://mobile/home";
        entry.onResp(answer);
        assertTrue(entry.isFinishing());
    }
}

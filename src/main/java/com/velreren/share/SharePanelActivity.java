/*
 * Unpacks a ShareBean from the launching intent's "bundle" extra, points it at this activity and
 * hands it to a new ShareController to show the share dialog, finishing at once if the intent or
 * bean is missing. Results delivered with request codes 20000 and 20001 decide whether the
 * activity closes: a successful 20000 result reports the shared item's ids through the qypage
 * module, and a 20001 result keeps the activity open only when the passport module query returns
 * true. Share state is cleared in onDestroy.
 */
package com.velreren.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.v2.ModuleManager;

import app.share3.ShareController;
import app.video.share.utils.ShareUtils;
import app.share2.ShareResultTransfer;
import share.log.ShareLog;
import app.theme.NightModeUtils;

public class SharePanelActivity extends Activity {

    /**
     * Passing 0 and 0 to overridePendingTransition turns off both the enter and exit animations,
     * so the activity closes with no transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reporting needs all three conditions: request code 20000, RESULT_OK and a non-null data
        // intent; any other result goes straight on to the 20001 check.
        if (requestCode == 20000
                && resultCode == Activity.RESULT_OK
                && data != null) {
            // The bean is read from the shared ShareResultTransfer instance rather than from data,
            // so whatever bean that instance currently holds is the one reported.
            ShareBean shareBean = ShareResultTransfer.instance.shareBean;
            if (shareBean != null) {
                IQYPageApi iqyPageApi = ModuleManager.getModule("qypage", IQYPageApi.class);
                iqyPageApi.reportMsg(shareBean.tvId);
                Bundle bundle = shareBean.extraBundle;
                if (bundle != null) {
                    // A missing origin_tv_id key defaults to "" and is skipped by the isEmpty
                    // check, so only a real origin id is reported as a second message.
                    String originTvId = bundle.getString("origin_tv_id", "");
                    if (!TextUtils.isEmpty(originTvId)) {
                        iqyPageApi.reportMsg(originTvId);
                    }
                }
            } else {
                ShareLog.log("SharePanelActivity--->", "share bean is null");
            }
        }
        // Every path that does not return here reaches finish(), including a failed 20000 result
        // and any unrelated request code.
        if (requestCode == 20001) {
            boolean isLogin = org.velreren.video.module.icommunication.ModuleManager.getInstance()
                    .getPassportModule().getDataFromModule(PassportExBean.obtain(100));
            if (isLogin) {
                return;
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NightModeUtils.applyNightMode(this);
        ShareLog.log("SharePanelActivity--->", "share activity from SharePanelActivity");
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            ShareLog.log("SharePanelActivity--->", "intent == null");
            return;
        }
        // Setting the ShareBean class loader before getParcelable lets the Bundle unparcel that
        // custom Parcelable class.
        Bundle bundle = intent.getBundleExtra("bundle");
        bundle.setClassLoader(ShareBean.class.getClassLoader());
        ShareBean shareBean = bundle.getParcelable("bean");
        if (shareBean == null) {
            finish();
            ShareLog.log("SharePanelActivity--->", "bean == null");
            return;
        }
        // 打开弹框
        ShareLog.log("SharePanelActivity--->", "try to open the dialog");
        // The dialog gets this activity as its context through the bean, and isFromSharePanel
        // marks that it was opened from this panel.
        shareBean.context = this;
        shareBean.isFromSharePanel = true;
        ShareController controller = new ShareController();
        controller.show(shareBean);
    }

    @Override
    public void onDestroy() {
        // Share state is cleared on every destroy, whether or not a share completed, and before
        // the superclass teardown runs.
        ShareUtils.clearShareState();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

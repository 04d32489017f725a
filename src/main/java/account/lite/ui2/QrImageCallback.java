/*
 * Listens for the QR image load. On failure it marks the code expired, so a tap on the image
 * refreshes it, and it restores the placeholder. On success it hides the spinner and posts two
 * tasks on one new handler: a refresh after 60 seconds and the first status poll after 2 seconds.
 * Because both share the handler, cancelQrTimer stops them together.
 */
package account.lite.ui2;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;

import passport.statistics.LoginStatistics;
import app.passport.helper.LogBuffer;
import psdk.base.res.lite.ui.account.R;

public class QrImageCallback extends BaseControllerListener {
        public final QrLoginFragment fragment;
        public final String qrCode;

        public QrImageCallback(QrLoginFragment m, String s) {
            fragment = m;
            qrCode = s;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // Set before the isAdded check, so the expired state is recorded even when the view is
            // gone.
            fragment.qrExpired = true;
            if (!fragment.isAdded()) {
                return;
            }
            fragment.qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
            QrLoginFragment.hideRefreshIcon(fragment);
            // The throwable may be null, and a fixed text is logged in that case.
            LogBuffer.getInstance().append(throwable != null ? throwable.toString() : "nul");
        }

        @Override
        public void onFinalImageSet(String s, Object imageInfo, Animatable anim) {
            if (!fragment.isAdded()) {
                return;
            }
            QrLoginFragment.hideRefreshIcon(fragment);
            if (!fragment.activity.isTipTextHidden()) {
                fragment.tipView.setVisibility(View.VISIBLE);
            }
            // A new handler each time; any old one is cancelled here first, so one timer
            // chain is live. The expiry is 60 * 1000 = 60 000 ms.
            if (fragment.timerHandler != null) {
                fragment.timerHandler.removeCallbacksAndMessages(null);
            }
            fragment.timerHandler = new Handler();
            fragment.timerHandler.postDelayed(new QrRefreshTask(fragment), 60 * 1000);
            Handler handler = fragment.timerHandler;
            if (handler != null) {
                // The poll is posted 2000 ms after the image appears. SmsLoginCallback then posts
                // each later poll at the same interval.
                handler.postDelayed(new QrDelayedLoad(fragment, qrCode), 2000L);
            }
            // firstLoad makes the QR-shown pingback fire once per fragment instance, not on every
            // refresh.
            if (fragment.firstLoad) {
                QrLoginFragment.emptyText(fragment);
                LoginStatistics.sendPassportPingback("psprt_qrcode", "");
                fragment.firstLoad = false;
            }
        }
    }

/*
 * Processes timed messages for a LikeLayout through a weak reference, so a pending message does
 * not keep the layout alive and does nothing after the layout is gone. Message 0 notifies the
 * layout's tap listeners only when exactly one tap was counted, then clears the count. Message 1
 * clears the count and removes every callback and message queued on the layout's handler.
 */
package app.profile.header;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.iqiyi.fry.main.widget.LikeLayout;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class LikeHandler extends Handler {
    public final WeakReference<LikeLayout> layoutRef;

    public LikeHandler(LikeLayout likeLayout) {
        Intrinsics.checkNotNullParameter(likeLayout, "view");
        this.layoutRef = new WeakReference<>(likeLayout);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Integer num = null;
        if (message != null) {
            num = Integer.valueOf(message.what);
        }
        // A null message, or any what value other than 0 or 1, does nothing.
        if (num == null || num.intValue() != 0) {
            if (num != null && num.intValue() == 1) {
                LikeLayout likeLayout = this.layoutRef.get();
                if (likeLayout != null) {
                    Log.d("LikeLayout", "reset click");
                    likeLayout.tapCount = 0;
                    likeLayout.handler.removeCallbacksAndMessages(null);
                }
            }
        } else {
            LikeLayout likeLayout2 = this.layoutRef.get();
            if (likeLayout2 != null) {
                if (likeLayout2.tapCount == 1) {
                    Iterator<LikeLayout.OnLikeListener> it = likeLayout2.tapListeners.iterator();
                    while (it.hasNext()) {
                        it.next().onTap();
                    }
                }
                likeLayout2.tapCount = 0;
            }
        }
    }
}

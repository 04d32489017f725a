/*
 * Task that reports code 12 to the activity's shareCallback when one is set, then shares the
 * static ShareActivity.shareWebData through shareWebPage with type 3. When that shared data is
 * null, only the callback code is sent.
 */
package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import app.share.SharePic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareSavedSnapshotTwo extends Lambda implements Function0 {
    public final ShareActivity shareActivity;

    @Override
    public Object invoke() {
        Function1 shareCallback = shareActivity.shareCallback;
        if (shareCallback != null) {
            shareCallback.invoke(12);
        }
        SharePic sharePic = ShareActivity.shareWebData;
        if (sharePic != null) {
            ShareActivity.shareWebPage(shareActivity, 3, sharePic);
        }
        return Unit.INSTANCE;
    }

    public ShareSavedSnapshotTwo(ShareActivity shareActivity) {
        super(0);
        this.shareActivity = shareActivity;
    }
}

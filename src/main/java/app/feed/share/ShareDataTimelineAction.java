/*
 * Reports 2 to the activity's shareCallback, then shares the static shareWebData through
 * shareWebPage with 1, where ShareDataAction passes 0.
 */
package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import app.share.SharePic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareDataTimelineAction extends Lambda<Unit> implements Function0<Unit> {
    public final ShareActivity activity;

    public ShareDataTimelineAction(ShareActivity shareActivity) {
        super(0);
        activity = shareActivity;
    }

    @Override
    public Unit invoke(){
        Function1 shareCallback = activity.shareCallback;
        if (shareCallback != null) {
            shareCallback.invoke(Integer.valueOf(2));
        }
        SharePic shareWebData = ShareActivity.shareWebData;
        // When no data is stored, only the callback runs and the action still returns Unit.
        if (shareWebData != null) {
            ShareActivity.shareWebPage(activity, 1, shareWebData);
        }
        return Unit.INSTANCE;
    }
}

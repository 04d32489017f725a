/*
 * Shares the activity's static shareWebData through ShareActivity.shareWebPage with 0 as the
 * second argument.
 */
package app.feed.share;

import com.iqiyi.fry.ui.ShareActivity;

import app.share.SharePic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareDataAction extends Lambda<Unit> implements Function0<Unit> {
    public final ShareActivity activity;

    public ShareDataAction(ShareActivity shareActivity) {
        super(0);
        activity = shareActivity;
    }

    @Override
    public Unit invoke(){
        SharePic shareWebData = ShareActivity.shareWebData;
        // With no stored data, the action returns null instead of Unit and shares nothing.
        if (shareWebData == null) {
            return null;
        }
        ShareActivity.shareWebPage(activity, 0, shareWebData);
        return Unit.INSTANCE;
    }
}

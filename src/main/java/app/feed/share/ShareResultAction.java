/*
 * Reports code 13 to the activity's shareCallback, then shares the web page stored in
 * ShareActivity.shareWebData with code 4.
 */
package app.feed.share;

import app.share.SharePic;

import com.iqiyi.fry.ui.ShareActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareResultAction extends Lambda implements Function0 {

    public final ShareActivity activity;

    public ShareResultAction(ShareActivity shareActivity) {
        super(0);
        this.activity = shareActivity;
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        Function1<? super Integer, Unit> function1 = this.activity.shareCallback;
        if (function1 != null) {
            function1.invoke(13);
        }
        SharePic sharePic = ShareActivity.shareWebData;
        // shareWebData is a static field read at invoke time; when it is null, only the callback
        // fires.
        if (sharePic != null) {
            ShareActivity.shareWebPage(this.activity, 4, sharePic);
        }
        return Unit.INSTANCE;
    }
}

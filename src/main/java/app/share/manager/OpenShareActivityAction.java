/*
 * No-argument action that opens ShareActivity for a feed. It passes an empty list, the caller's
 * integer callback and a SharePicBitmap built around the feed. SharePosterAction hands this action
 * to the make-public dialog as the step that follows it.
 */
package app.share.manager;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;

import app.share.SharePicBitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenShareActivityAction extends Lambda implements Function0 {
    public final Function1<Integer, Boolean> $callback;
    public final FeedInfo $feedInfo;

    public OpenShareActivityAction(FeedInfo feedInfo, Activity activity, Function1<? super Integer, Boolean> function1) {
        super(0);
        this.$feedInfo = feedInfo;
        this.$activity = activity;
        this.$callback = (Function1<Integer, Boolean>) function1;
    }

    @NotNull
    public final Activity $activity;

    @Override // z.v.b.Function0
    public Object invoke() {
        // Only the feed and the final argument carry values; each of the other constructor
        // arguments is null or false.
        SharePicBitmap sharePicBitmap = new SharePicBitmap(null, null, null, null, null, null, null, false, this.$feedInfo, 255);
        ShareActivity.Companion.start(this.$activity, java.util.Collections.emptyList(), this.$callback, null, sharePicBitmap, null);
        return Unit.INSTANCE;
    }
}

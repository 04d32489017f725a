/*
 * No-argument action for the shareposter choice. It sends an allshare block pingback with the
 * shareposter value, the feed content id and the joined label ids, and calls the callback with 8.
 * It then asks ShareManager.showMakePublicDialog to show its dialog with an
 * OpenShareActivityAction, which opens ShareActivity for the feed, as the action that follows.
 */
package app.share.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SharePosterAction extends Lambda implements Function0 {
    public final Activity $activity;
    public final Function1<Integer, Boolean> $callback;
    public final FeedInfo $feedInfo;
    public final String $feedId;
    public final FragmentManager $fragmentManager;
    public final ShareManager $manager;
    public final String $uid;

    public SharePosterAction(String feedId, String uid, FeedInfo feedInfo, Function1<? super Integer, Boolean> function1, ShareManager shareManager, FragmentManager fragmentManager, Activity activity) {
        super(0);
        this.$feedId = feedId;
        this.$uid = uid;
        this.$feedInfo = feedInfo;
        this.$callback = (Function1<Integer, Boolean>) function1;
        this.$manager = shareManager;
        this.$fragmentManager = fragmentManager;
        this.$activity = activity;
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        List<HashTagItem> labelList = this.$feedInfo.labelList;
        // Label ids join as "3, 7" for ids 3 and 7; a null label list sends null instead.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "allshare", this.$feedId, this.$uid, "shareposter", null,
                String.valueOf(this.$feedInfo.feedContent.feedId),
                labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", PosterTagIdMapper.INSTANCE),
                null, null, null, 912);
        // The callback receives 8 before the dialog appears, whatever the user picks afterwards.
        this.$callback.invoke(8);
        ShareManager shareManager = this.$manager;
        // No message text is passed here, unlike ShowPublicPromptAction, which passes its own
        // prompt; the final argument is 24.
        ShareManager.showMakePublicDialog(shareManager, this.$feedInfo, new OpenShareActivityAction(this.$feedInfo, this.$activity, this.$callback), this.$fragmentManager, null, null, 24);
        return Unit.INSTANCE;
    }
}

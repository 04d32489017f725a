/*
 * No-argument action for the setpublic choice. It hands ShareManager.launchShareCheck the feed and
 * a ShareEventAction that wraps the caller's callback. It then sends a homepage block pingback
 * with the setpublic value, the feed content id and the feed's label ids. The pingback is sent as
 * soon as launchShareCheck returns, whatever the check later decides.
 */
package app.share.manager;

import java.util.List;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetPublicAction extends Lambda implements Function0 {
    public final Function1<Integer, Boolean> $callback;
    public final FeedInfo $feedInfo;
    public final String $feedId;
    public final ShareManager $manager;
    public final String $uid;

    public SetPublicAction(ShareManager shareManager, FeedInfo feedInfo, String feedId, String uid, Function1<? super Integer, Boolean> function1) {
        super(0);
        this.$manager = shareManager;
        this.$feedInfo = feedInfo;
        this.$feedId = feedId;
        this.$uid = uid;
        this.$callback = (Function1<Integer, Boolean>) function1;
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        ShareManager shareManager = this.$manager;
        // ShareEventAction is handed over and not run here; if launchShareCheck invokes it, it
        // posts the profile event and calls back with -1.
        ShareManager.launchShareCheck(shareManager, this.$feedInfo, new ShareEventAction(this.$feedInfo, this.$callback));
        List<HashTagItem> labelList = this.$feedInfo.labelList;
        // Label ids are joined with ", " and no limit, so ids 3 and 7 give "3, 7"; a null label
        // list sends null instead.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "homepage", this.$feedId, this.$uid, "setpublic", null,
                String.valueOf(this.$feedInfo.feedContent.feedId),
                labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", PublicTagIdMapper.INSTANCE),
                null, null, null, 912);
        return Unit.INSTANCE;
    }
}

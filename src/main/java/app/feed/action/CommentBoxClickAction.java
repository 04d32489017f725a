package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Sends the "commentbox" pingback when the comment box of the recommend feed's comments panel is tapped, for this feed and position. */
public final class CommentBoxClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final FeedFragment owner;
    public final int position;
    public final FeedInfo info;

    public CommentBoxClickAction(FeedFragment owner, int position, FeedInfo info) {
        super(0);
        this.owner = owner;
        this.position = position;
        this.info = info;
    }

    @Override
    public Unit invoke() {
        List<HashTagItem> labelList = info.labelList;
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "recommend", "feed", String.valueOf(position),
            "commentbox", null, String.valueOf(info.feedContent.qipuId),
            labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(labelList, ", ", "", "", -1, "...", HashTagIdMapper.INSTANCE),
            null, null, null, 912);
        return Unit.INSTANCE;
    }
}

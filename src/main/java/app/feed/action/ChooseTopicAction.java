package app.feed.action;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import app.analytics.PingbackReporter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** A tap on another tag of the hash tag page's tag row: that tag's feeds are loaded. */
public final class ChooseTopicAction extends Lambda<Unit> implements Function2<Integer, HashTagItem, Unit> {
    public final HashTagFragment fragment;

    public ChooseTopicAction(HashTagFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer position, HashTagItem hashTagItem) {
        HashTagItem current = fragment.hashTag;
        if (current == null || current.id != hashTagItem.id) {
            fragment.hashTag = hashTagItem;
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "topic", "topic", String.valueOf(position), "choosetopic", null, null, String.valueOf(hashTagItem.id), null, null, null, 944);
            fragment.getViewModel().loadHashTagFeeds(String.valueOf(hashTagItem.id));
        }
        return Unit.INSTANCE;
    }
}

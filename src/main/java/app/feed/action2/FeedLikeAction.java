/*
 * Toggles the like on one feed item from a list tap. Liking is refused with a toast for items
 * whose display status is not 0, sign-in is requested first when PassportManager reports it is not
 * initialized, and otherwise the item's like flag and count are flipped locally, the row is
 * redrawn through a payload, and a pingback plus a like or unlike request follow.
 */
package app.feed.action2;

import android.os.Bundle;

import app.analytics.PingbackReporter;
import app.home.tabs.UserSessionInfo;
import app.repository.user.UserSession;
import app.passport.bridge.PassportManager;
import app.helpers.Helpers;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedLikeAction extends Lambda<Unit> implements Function2<FeedInfo, Integer, Unit> {
    /**
     * Adapter holding the row that is redrawn after the toggle.
     */
    public final FeedListAdapter adapter;
    public final UserLikeFragment fragment;

    @Override
    public Unit invoke(FeedInfo obj, Integer obj2) {
        FeedInfo item = (FeedInfo) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(item, "item");
        // Blocking applies only to an unliked item whose status is not 0, so an already liked item
        // can always be unliked. If none of statuses 1 to 3 match, nothing is shown.
        if (!item.isDisplayStatus0() && !item.getStatistics().likedByUser) {
            UserLikeFragment fragment = this.fragment;
            if (item.isDisplayStatus1()) {
                Helpers.showToast(fragment, "该作品已删除", 0);
            } else if (item.isDisplayStatus2()) {
                Helpers.showToast(fragment, "该作品已消失", 0);
            } else if (item.isDisplayStatus3()) {
                Helpers.showToast(fragment, "该作品已被设为私密", 0);
            }
        } else if (!PassportManager.INSTANCE.isInitialized()) {
            // Signed out, sign-in is asked first and the like follows it (as the works page's
            // runWithLogin does).
            PassportManager.loginIfNeeded(fragment.requireContext(), () -> invoke(item, intValue));
        } else {
            // The event carries the author's uid and the like state before the toggle: true when
            // this tap removes a like.
            if (item.getStatistics().likedByUser) {
                EventBus.getDefault().post(new UserSessionInfo(String.valueOf(item.authorInfo.uid), true));
            } else {
                EventBus.getDefault().post(new UserSessionInfo(String.valueOf(item.authorInfo.uid), false));
            }
            item.getStatistics().likedByUser = !item.getStatistics().likedByUser;
            // Flag and count change before any request is sent; e.g. unliked with 10 likes becomes
            // liked with 11, and a second tap returns it to 10.
            item.getStatistics().likeCount = item.getStatistics().likedByUser ? item.getStatistics().likeCount + 1 : item.getStatistics().likeCount - 1;
            Bundle payload = new Bundle();
            payload.putLong("likedCount", item.getStatistics().likeCount);
            payload.putBoolean("likedByUser", item.getStatistics().likedByUser);
            // Passing the payload asks the adapter for a partial rebind of that one row using the
            // two values set above.
            this.adapter.notifyItemRangeChanged(intValue, 1, payload);
            if (item.getStatistics().likedByUser) {
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, this.fragment.getPageSource(), "feed", String.valueOf(intValue), null, "like", String.valueOf(item.feedContent.qipuId), item.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(item.labelList, ", ", "", "", -1, "...", HashTagIdMapper7.INSTANCE), null, null, null, 904);
                UserSession.likeFeed(UserSession.INSTANCE, item, null, null, 6);
            } else {
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, this.fragment.getPageSource(), "feed", String.valueOf(intValue), "likecancel", null, String.valueOf(item.feedContent.qipuId), item.labelList == null ? null : kotlin.collections.CollectionsKt.joinToString(item.labelList, ", ", "", "", -1, "...", HashTagIdMapper9.INSTANCE), null, null, null, 912);
                UserSession.dislikeFeed(UserSession.INSTANCE, item, null, new RetryListAction(this.fragment), 2);
            }
        }
        return Unit.INSTANCE;
    }

    public FeedLikeAction(FeedListAdapter feedListAdapter, UserLikeFragment feedFragment) {
        super(2);
        this.adapter = feedListAdapter;
        this.fragment = feedFragment;
    }
}

/*
 * Hands out paged feed listings and the signed-in user's locally stored publish records. Each
 * listing method wraps a PageProvider over FeedApi with PageKeyedSource.create4 and the caller's
 * page size. The local records come from PublishDao as LiveData.
 */
package app.feed.repo;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import app.draft.db.PublishDao;
import app.draft.db.PublishDbItem;
import app.chat.net.ListingResult;
import app.activity.PageKeyedSource;
import app.repository.user.UserSession;
import kotlin.jvm.internal.Intrinsics;

public final class FeedListRepository {
    public final FeedApi service;
    public final PublishDao dao;

    /**
     * Rejects a null service or dao before storing them.
     */
    public FeedListRepository(FeedApi service, PublishDao dao) {
        Intrinsics.checkParameterIsNotNull(service, "service");
        Intrinsics.checkParameterIsNotNull(dao, "dao");
        this.service = service;
        this.dao = dao;
    }

    /**
     * Only the signed-in user's own records are observed. Any other uid gets a fresh
     * MutableLiveData that never holds a value, so its observers receive nothing.
     */
    public final LiveData<List<PublishDbItem>> getLiveFeeds(long userId) {
        // The dao is keyed by the uid as a decimal string, so uid 42 is looked up as "42".
        if (userId == UserSession.INSTANCE.getUserId()) {
            return dao.observeByOwner(String.valueOf(userId));
        } else
            return new MutableLiveData<>();
    }

    public final ListingResult<FeedInfo> getPublishedFeeds(long uid, int pageSize) {
        PublishedFeedsSource dataSource = new PublishedFeedsSource(service, uid);

        // create4 gets the same fixed arguments in all three listings; only the source differs.
        return PageKeyedSource.Companion.create4(dataSource, pageSize, 60, null, null, null, null);
    }

    /** The recommended feeds (the feed tab), a page at a time. */
    public final ListingResult<FeedInfo> getRecommendFeeds(int pageSize) {
        return PageKeyedSource.Companion.create4(new RecommendFeedsSource(service), pageSize, 60, null, null, null, null);
    }

    public final ListingResult<FeedInfo> getLikedFeeds(long uid, int pageSize) {
        LikedFeedsSource dataSource = new LikedFeedsSource(service, uid);

        return PageKeyedSource.Companion.create4(dataSource, pageSize, 60, null, null, null, null);

    }

}

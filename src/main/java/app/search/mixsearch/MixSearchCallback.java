/*
 * Listener contract between search cards and their host. The card lambdas in this package call it
 * for feed actions, hashtag taps, history removal and switching between the history and result
 * views.
 */
package app.search.mixsearch;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;

import app.user.model.UserInfo2;

public interface MixSearchCallback {
    void onFeedCollected(FeedInfo feedInfo, int position);

    void onFeedCommented(FeedInfo feedInfo, int position);

    void onFeedExposed(FeedInfo feedInfo, int position);

    void onFeedLiked(FeedInfo feedInfo, int position);

    void onFeedPlayed(FeedInfo feedInfo, int position);

    void onFeedShared(FeedInfo feedInfo, int position);

    void onHashTagClicked(FeedInfo feedInfo, int position, HashTagItem hashTagItem);

    void onHashTagSelected(HashTagItem hashTagItem);

    /**
     * Receives the entry id as a long, which HistoryRemoveLambda unboxes from its number argument.
     */
    void onHistoryItemRemoved(long id);

    void onShowHistory();

    void onShowResults();

    void onSuggestSelected(UserInfo2 userInfo2);
}

/*
 * Callback contract between feed fragments and their host: it receives loaded and refreshed feed
 * pages along with their fragment, toggles a loading flag, and exposes the current feed list and
 * the shared player.
 */
package app.zenvaro.player;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.ui.BaseRVFeedFragment;

import androidx.paging.PagedList;

public interface FeedPageCallback {

    public void onFeedLoaded(BaseRVFeedFragment arg1, PagedList<FeedInfo> arg2, int arg3, HashTagItem arg4);

    public void onFeedRefreshed(BaseRVFeedFragment arg1, int published, boolean isFeedList, int arg3);

    public void setLoading(boolean feedloading);

    PagedList<FeedInfo> getFeedList();

    ZenvaroPlayer getPlayer();
}

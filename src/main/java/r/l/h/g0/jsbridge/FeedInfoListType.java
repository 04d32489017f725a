/*
 * Gives Gson the generic ArrayList<FeedInfo> type for parsing feed lists.
 */
package r.l.h.g0.jsbridge;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class FeedInfoListType extends TypeToken<ArrayList<FeedInfo>> {
}

/*
 * TypeToken that keeps the full ArrayList<SearchItemInfo> type, so Gson can parse JSON into that
 * list.
 */
package app.media.preview;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import java.util.ArrayList;

public final class SearchItemListToken extends TypeToken<ArrayList<SearchItemInfo>> {
}

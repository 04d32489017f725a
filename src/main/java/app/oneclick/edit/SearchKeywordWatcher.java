/*
 * Drives the music search from the search box. Each edit is trimmed, and the watcher acts only
 * when the trimmed text differs from the activity's stored keyword: an empty keyword stops
 * playback and empties the result list, and anything else launches a search in the view model's
 * coroutine scope. After every edit, search visibility is set from the stored keyword.
 */
package app.oneclick.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.clip.music.adapter.MusicMaterialAdapter;
import com.iqiyi.fry.quick.MusicSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SearchKeywordWatcher implements TextWatcher {
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable editable) {
    CharSequence s = String.valueOf(editable);

    // 去掉首尾空白字符
    int end = s.length() - 1;
    int start = 0;
    boolean startFound = false;

    while (start <= end) {
      boolean isBlank = s.charAt(!startFound ? start : end) <= 32;
      if (!startFound) {
        if (!isBlank) {
          startFound = true;
        } else {
          ++start;
        }
      } else {
        if (!isBlank) {
          break;
        }

        --end;
      }
    }

    String trimmed = s.subSequence(start, end + 1).toString();
    // Because the comparison is with the stored keyword, edits that only add or remove surrounding
    // blanks start no new search.
    if (!Intrinsics.areEqual((Object)trimmed, (Object)activity.searchKeyword)) {
      activity.searchKeyword = trimmed;
      if (TextUtils.isEmpty((CharSequence)activity.searchKeyword)) {
        activity.stopPlayback();
        MusicMaterialAdapter adapter = this.activity.adapter;
        adapter.dataList.clear();
        adapter.notifyDataSetChanged();
      } else {
        MusicSearchViewModel viewModel = activity.getViewModel();
        String keyword = this.activity.searchKeyword;
        if (viewModel == null) {
          throw null;
        }

        Intrinsics.checkNotNullParameter(keyword, "keyword");
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> SearchRequestCoroutineKt.requestSearchData(viewModel, keyword, continuation));
      }
    }

    if (TextUtils.isEmpty((CharSequence)activity.searchKeyword)) {
      activity.setSearchVisible(false);
    } else {
      activity.setSearchVisible(true);
    }

  }

  public SearchKeywordWatcher(MusicSearchActivity activity) {
    this.activity = activity;
  }

  public final MusicSearchActivity activity;
}

/*
 * Click handler for the search-guide view that calls the activity's toggleKeyboard with that view
 * and false. A null clicked view is rejected by the Kotlin null check before anything runs.
 */
package app.oneclick.edit;

import android.view.View;

import com.iqiyi.fry.quick.MusicSearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchGuideClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
  public SearchGuideClickHandler(MusicSearchActivity activity) {
    super(1);
    this.activity = activity;
  }

  public Unit invoke(View view) {
    Intrinsics.checkNotNullParameter(view, "it");

    activity.toggleKeyboard(activity.binding.searchGuide, false);
    return Unit.INSTANCE;
  }

  public final MusicSearchActivity activity;
}

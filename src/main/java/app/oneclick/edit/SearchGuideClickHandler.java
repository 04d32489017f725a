package app.oneclick.edit;

import android.view.View;

import com.iqiyi.fry.quick.MusicSearchActivity;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Click handler that keeps the clicked view only for the check and works on the search field.
 */
public final class SearchGuideClickHandler extends Lambda implements Function1 {
  public SearchGuideClickHandler(MusicSearchActivity activity) {
    super(1);
    this.activity = activity;
  }

  public Object invoke(Object view) {
    Intrinsics.c((View) view, "it");

    // The false flag is passed for the search field's keyboard on every click.
    activity.toggleKeyboard(activity.binding.editText, false);
    return Unit.a;
  }

  public final MusicSearchActivity activity;
}

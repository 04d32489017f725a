package app.oneclick.edit;

import android.view.View;

import o.z.Slide;
import o.z.Transition;
import o.z.TransitionManager;

import z.Unit;
import z.v.b.Function0;
import z.v.c.Lambda;

/**
 * Entrance animation for the filter dialog, which onViewCreated hides beforehand.
 */
public final class ShowBottomBarAction extends Lambda implements Function0 {
  public ShowBottomBarAction(SearchFilterDialog filterDialog) {
    super(0);
    this.filterDialog = filterDialog;
  }

  public Object invoke() {
    // 80 is Gravity.BOTTOM, so the root slides in from the bottom edge.
    Transition transition = new Slide(80);
    transition.f.add(filterDialog.binding.rootView);
    TransitionManager.a(filterDialog.binding.rootView, transition);
    filterDialog.binding.rootView.setVisibility(View.VISIBLE);
    return Unit.a;
  }

  public final SearchFilterDialog filterDialog;
}

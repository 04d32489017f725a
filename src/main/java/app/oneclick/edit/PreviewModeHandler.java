/*
 * Handles a film-mode choice on PeriodsChoiceFragment. It stores the item's mix type as text in
 * the one-click match strategy and shows the item's label in the film-mode view. It then sends one
 * block-show pingback named after the chosen mode.
 */
package app.oneclick.edit;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PreviewModeHandler extends Lambda implements Function1 {
    public final PeriodsChoiceFragment fragment;

    public PreviewModeHandler(PeriodsChoiceFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object item) {
        FilmModeDialog.FilmModeItem filmModeItem = (FilmModeDialog.FilmModeItem)item;
        Intrinsics.checkNotNullParameter(filmModeItem, "it");
        JDOKProcedureViewModel oneClickViewModel = this.fragment.mOneClickViewModel;
        // The fragment's view model must already be set, or the choice throws before anything
        // changes.
        if (oneClickViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        oneClickViewModel.getOneClickInfo().setMatchStrategy(String.valueOf(filmModeItem.getMixType()));
        this.fragment.getBinding().filmModeView.setText(filmModeItem.getString());
        PingbackReporter pingbackReporter = PingbackReporter.INSTANCE;
        // Mix types 1, 2 and 3 send samescreen, interweave and gather. Any other type still
        // updates the strategy and the label but sends no pingback. For example, mix type 3 is
        // stored as "3" and reported as gather.
        switch (filmModeItem.getMixType()) {
            case 2:
                PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "starsworks", "promode", "0", "interweave", null, null, null, null, null, null, 1008);
                break;
            case 3:
                PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "starsworks", "promode", "0", "gather", null, null, null, null, null, null, 1008);
                break;
            case 1:
                PingbackReporter.sendBlockShowWithDefaults(pingbackReporter, "starsworks", "promode", "0", "samescreen", null, null, null, null, null, null, 1008);
                break;
        }
        return Unit.INSTANCE;
    }
}

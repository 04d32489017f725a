/*
 * Click handler that opens the collect-library dialog from a LabelChoiceFragment. It reads the
 * title, media id, source library id and source type from the fragment's arguments, then shows the
 * dialog in the fragment's child fragment manager with the labelConfig of the view model the
 * fragment obtains.
 */
package app.mediapicker.select;

import android.os.Bundle;
import android.view.View;

import app.collect.ui.library.CollectLibraryDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final public class CollectDialogAction extends Lambda<Unit> implements Function1<View, Unit> {

    public final LabelChoiceFragment fragment;

    public CollectDialogAction(LabelChoiceFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        String title;
        String mediaId;
        String fromLibId;
        int fromType;
        Bundle arguments = fragment.getArguments();
        // A missing arguments bundle or a missing key gives an empty string, so the title, media
        // id and library id passed on are never null.
        if (arguments == null || (title = arguments.getString("collect_lib_title_key")) == null) {
            title = "";
        }
        Bundle arguments1 = fragment.getArguments();
        if (arguments1 == null || (mediaId = arguments1.getString("collect_lib_media_id")) == null) {
            mediaId = "";
        }
        Bundle arguments2 = fragment.getArguments();
        if (arguments2 == null || (fromLibId = arguments2.getString("collect_from_lib_id")) == null) {
            fromLibId = "";
        }

        Bundle arguments3 = fragment.getArguments();
        // With no arguments the type is 1, but with arguments lacking the key getInt returns 0, so
        // the two missing cases give different types.
        fromType = arguments3 == null ? 1 : arguments3.getInt("collect_from_type");

        CollectLibraryDialog.Factory.newInstance(
                title,
                mediaId,
                fromLibId,
                fromType,
                1,
                LabelChoiceFragment.obtainViewModel(fragment).labelConfig
        ).show(fragment.getChildFragmentManager(), "JDCollectFragmentDialog");
        return Unit.INSTANCE;
    }
}

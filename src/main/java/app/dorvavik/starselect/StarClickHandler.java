/*
 * Handles a tap on a star cell in SubjectMaterialFragment's grid. It sends a block-show pingback
 * when the host's selection view model exists, then hands the star to the fragment's
 * starClickListener.
 */
package app.dorvavik.starselect;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import app.analytics.PingbackReporter;
import app.obravex.viewmodel.ObraVexSelectViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarClickHandler extends Lambda<Unit> implements Function1<Star, Unit> {
    public final SubjectMaterialFragment subjectFragment;

    public StarClickHandler(SubjectMaterialFragment subjectFragment) {
        super(1);
        this.subjectFragment = subjectFragment;
    }


    @Override
    public Unit invoke(Star star) {
        Intrinsics.checkNotNullParameter(star, "star");
        ObraVexSelectViewModel obraVexSelectViewModel = this.subjectFragment.viewModel;
        if (obraVexSelectViewModel != null) {
            // The content type name comes from the host view model, so without that host no
            // pingback is sent and only the callback runs.
            PingbackReporter.INSTANCE.sendBlockShow("programtopicstar", "block", "0", "choose", null,
                    String.valueOf(star.starId), null, obraVexSelectViewModel.getContentTypeName(), null, null);

        }
        // starClickListener is set only by newInstance and is not kept in the arguments, so a
        // fragment built any other way throws here on the first tap.
        Function1 callBack = this.subjectFragment.starClickListener;
        if (callBack == null) {
            Intrinsics.throwUninitializedPropertyAccessException("starClick");
            throw null;
        }
        callBack.invoke(star);
        return Unit.INSTANCE;
    }
}

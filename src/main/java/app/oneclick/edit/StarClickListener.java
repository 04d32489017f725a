/*
 * Function1 callback for a Star chosen in a SubjectMusicFragment. It sends a choose pingback
 * carrying the star's id, forwards the same Star to the fragment's onStarSelected callback, and
 * returns Unit.
 */
package app.oneclick.edit;

import app.analytics.PingbackReporter;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarClickListener extends Lambda implements Function1 {
    public final SubjectMusicFragment this$0;

    public StarClickListener(SubjectMusicFragment subjectMusicFragment) {
        super(1);
        this.this$0 = subjectMusicFragment;
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a Star makes this cast throw.
        Star star = (Star) o;
        Intrinsics.checkNotNullParameter(star, "it");
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "programtopicstar", "block", "0", "choose", null, String.valueOf(star.starId), null, null, null, null, 976);
        // Read on every call, so the fragment can replace it at any time. If it was never set, the
        // call throws after the pingback has already been sent.
        Function1 starClick = this.this$0.onStarSelected;
        if (starClick == null) {
            Intrinsics.throwUninitializedPropertyAccessException("starClick");
            throw null;
        }
        starClick.invoke(star);
        return Unit.INSTANCE;
    }
}

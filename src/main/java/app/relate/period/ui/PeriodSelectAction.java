/*
 * One-argument callback that the period list adapter runs when a row is chosen. It puts the
 * RelatedFilmPeriodItem into an Intent under "related_film_period", sets that Intent as the result
 * of the fragment's activity, then finishes the activity.
 */
package app.relate.period.ui;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.fry.relate.period.RelatedFilmPeriodItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PeriodSelectAction extends Lambda implements Function1 {
    public final RelatedFilmPeriodFragment fragment;

    public PeriodSelectAction(RelatedFilmPeriodFragment relatedFilmPeriodFragment) {
        super(1);
        this.fragment = relatedFilmPeriodFragment;
    }

    // Hands the chosen period back to the calling activity and closes it.
    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if the adapter passes anything other than a
        // RelatedFilmPeriodItem.
        RelatedFilmPeriodItem relatedFilmPeriodItem = (RelatedFilmPeriodItem) obj;
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("related_film_period", relatedFilmPeriodItem);
            // -1 is Activity.RESULT_OK, so the caller receives the item as a successful result.
            activity.setResult(-1, intent);
        }
        // getActivity is read again, so a fragment that is no longer attached skips both steps
        // without error, and the call still returns Unit.
        Activity activity2 = this.fragment.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Returns a picked film to the caller: it sets the activity result to RESULT_OK with the item
 * under the related_film extra, then finishes the activity.
 */
package app.relate;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.fry.relate.RelatedFilmItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RelatedFilmPickHandler extends Lambda<Unit> implements Function1<RelatedFilmItem, Unit> {
    public final /* synthetic */ RelatedFilmSearchFragment fragment;

    public RelatedFilmPickHandler(RelatedFilmSearchFragment relatedFilmSearchFragment) {
        super(1);
        this.fragment = relatedFilmSearchFragment;
    }

    @Override // z.v.b.Function1
    public Unit invoke(RelatedFilmItem relatedFilmItem) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("related_film", relatedFilmItem);
            // -1 is Activity.RESULT_OK; the result must be set before finish for the caller to
            // receive it.
            activity.setResult(-1, intent);
        }
        // The activity is looked up again rather than reused; when the fragment is detached,
        // neither step runs.
        Activity activity2 = this.fragment.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
        return Unit.INSTANCE;
    }
}

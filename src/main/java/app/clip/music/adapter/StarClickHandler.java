/*
 * Click callback for one star at a fixed position in StarSelectAdapter. invoke expects a non-null
 * View and passes the star to the adapter's onStarClick if one is set. It then toggles the
 * selection at the position captured at construction and returns Unit.
 */
package app.clip.music.adapter;

import android.view.View;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarClickHandler extends Lambda implements Function1 {
    public final StarSelectAdapter owner;
    public final Star star;
    public final int position;

    public StarClickHandler(StarSelectAdapter adapter, Star star, int position) {
        super(1);
        this.owner = adapter;
        this.star = star;
        this.position = position;
    }

    @Override
    public Object invoke(Object arg) {
        View it = (View) arg;
        Intrinsics.checkParameterIsNotNull(it, "it");
        Function1<Star, Unit> listener = owner.onStarClick;
        if (listener != null) {
            listener.invoke(star);
        }
        owner.toggleSelect(position);
        return Unit.INSTANCE;
    }
}

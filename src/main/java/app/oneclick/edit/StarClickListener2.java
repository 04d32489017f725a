/*
 * Click handler for one star row. It passes the row's star to the adapter's onStarClick callback
 * when one is set, and then asks the adapter to select the row's position. The callback therefore
 * runs before the selection changes, and a missing callback does not stop the selection.
 */
package app.oneclick.edit;

import android.view.View;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarClickListener2 extends Lambda implements Function1 {
    public final StarListAdapter holder;
    public final Star star;
    public final int position;

    public StarClickListener2(StarListAdapter holder, Star star, int position) {
        super(1);
        this.holder = holder;
        this.star = star;
        this.position = position;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        Function1 clickListener = holder.onStarClick;
        if (clickListener != null) {
            clickListener.invoke(this.star);
        }

        this.holder.selectAt(this.position);
        return Unit.INSTANCE;
    }
}

/*
 * Draws a divider under each account row of a RecyclerView except the last attached child. Each
 * line begins 72 dp from the left, a value converted to pixels once on first draw, and runs to the
 * row's right edge in the base line colour.
 */
package app.account.ui.switcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.login.finger.StringUtils;
import app.login.page.ColorRes;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;


public final class AccountItemDecoration extends RecyclerView.ItemDecoration {
    public final Context context;

    public final Lazy dividerWidth;

    public final Paint paint;

    public AccountItemDecoration(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.paint = new Paint();
        // Lazy, so the dp-to-pixel conversion runs only on the first onDraw and its result is then
        // reused.
        this.dividerWidth = LazyKt.lazy(new Function0<Float>() {
            @Override
            public Float invoke() {
                return (float) StringUtils.dpToPx(context, (float) 72);
            }
        });
        // The colour is read once at construction, so a later theme change does not update
        // existing decorations.
        this.paint.setColor(ContextCompat.getColor(context, ColorRes.base_line_CLR));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Subtracting one skips the last child, so no line is drawn under the bottom row; with 0
        // or 1 children the loop does not run.
        int childCount = recyclerView.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(childAt, "view");
            // The line's y is the child's bottom edge (top plus height), so it follows the row's
            // layout position only.
            float top = (float) (childAt.getHeight() + childAt.getTop());
            float right = (float) childAt.getRight();
            float floatValue = ((Number) this.dividerWidth.getValue()).floatValue();
            Paint paint2 = this.paint;
            canvas.drawLine(floatValue, top, right, top, paint2);
        }
    }
}

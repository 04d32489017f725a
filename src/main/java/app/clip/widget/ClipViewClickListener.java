/*
 * Adapts a view tap to ClipItemView.clickCallback, reading the field on each tap so a later
 * reassignment takes effect, and returns Unit to fit Kotlin's Function1.
 */
package app.clip.widget;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClipViewClickListener extends Lambda implements Function1 {

	public final ClipItemView clipItemView;

	public ClipViewClickListener(ClipItemView itemView) {
		super(1);
		this.clipItemView = itemView;
	}

	@Override
	public Object invoke(Object clicked) {
		View it = (View) clicked;
		Intrinsics.checkNotNullParameter(it, "it");
		this.clipItemView.clickCallback.invoke(it);
		return Unit.INSTANCE;
	}
}

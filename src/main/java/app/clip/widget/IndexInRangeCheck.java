/*
 * Predicate telling whether a start index leaves a full viewport inside the total size.
 */
package app.clip.widget;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class IndexInRangeCheck extends Lambda implements Function1 {
	public final int totalSize;
	public final int viewportSize;

	public IndexInRangeCheck(int totalSize, int viewportSize) {
		super(1);
		this.totalSize = totalSize;
		this.viewportSize = viewportSize;
	}

	@Override
	public Object invoke(Object arg) {
		int index = ((Number) arg).intValue();
		// With totalSize 10 and viewportSize 4, indices 0 through 6 pass and 7 fails; when
		// viewportSize exceeds totalSize, no index passes.
		return index >= 0 && index <= this.totalSize - this.viewportSize;
	}
}

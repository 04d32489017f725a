/*
 * Lazily supplies the apply-to-all ImageView by looking it up inside the owning MenuPopUpPanel
 * each time invoke is called.
 */
package app.clip.widget;

import android.widget.ImageView;

import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplyAllIconProvider extends Lambda implements Function0 {
	public final MenuPopUpPanel owner;

	public ApplyAllIconProvider(MenuPopUpPanel owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public Object invoke() {
		return (ImageView) this.owner.findViewById(R.id.applyToAll);
	}
}

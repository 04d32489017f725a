/*
 * Lazily supplies the apply-to-all description TextView by looking it up inside the owning
 * MenuPopUpPanel each time invoke is called.
 */
package app.clip.widget;

import android.widget.TextView;

import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplyAllDescProvider extends Lambda implements Function0 {
	public final MenuPopUpPanel owner;

	public ApplyAllDescProvider(MenuPopUpPanel owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public Object invoke() {
		return (TextView) this.owner.findViewById(R.id.applyToAllDesc);
	}
}

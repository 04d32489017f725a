/*
 * Handles clicks on the panel's two apply options. For each of the two ids it asks the owning
 * MenuPopUpPanel a permission check and dismisses the popup only when that check passes. Any other
 * view id is ignored, and the result is always Unit.
 */
package app.clip.widget;

import android.view.View;

import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ApplyClickHandler extends Lambda implements Function1 {
	public final MenuPopUpPanel owner;

	@Override
	public Object invoke(Object arg) {
		View it = (View) arg;
		switch (it.getId()) {
			case R.id.applyTo:
				if (this.owner.canApplyToAll()) {
					this.owner.dismissPopup();
				}

				break;
			case R.id.applyToAll:
				if (this.owner.canApplyTo()) {
					this.owner.dismissPopup();
				}

				break;
			default:
				break;
		}
		return Unit.INSTANCE;
	}

	public ApplyClickHandler(MenuPopUpPanel owner) {
		super(1);
		this.owner = owner;
	}
}

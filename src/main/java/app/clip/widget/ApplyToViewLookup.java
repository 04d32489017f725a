/*
 * Wraps a lookup of the applyTo ImageView inside its MenuPopUpPanel as a no-argument Kotlin
 * function, so the view is found again on each invoke rather than at construction.
 */
package app.clip.widget;

import android.widget.ImageView;

import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplyToViewLookup extends Lambda<ImageView> implements Function0<ImageView> {
    public final MenuPopUpPanel owner;

    public ApplyToViewLookup(MenuPopUpPanel owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public ImageView invoke() {
        return this.owner.findViewById(R.id.applyTo);
    }
}

/*
 * Zero-argument function, passed to a lazy delegate by the panel, that builds the pager adapter on
 * first use.
 */
package app.soundeffect.editor;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactoryAction extends Lambda implements Function0 {
    public final Context context;

    @Override
    public Object invoke() {
        // Throws ClassCastException unless the context is a FragmentActivity.
        return new SoundEffectPagerAdapter((FragmentActivity) context);
    }

    public AdapterFactoryAction(Context context) {
        super(0);
        this.context = context;
    }
}

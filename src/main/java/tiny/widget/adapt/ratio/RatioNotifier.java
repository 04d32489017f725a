package tiny.widget.adapt.ratio;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

import mix.ratio.AspectRatioListener;

/** Tells views and fragments that listen for it that the page's aspect ratio changed. */
public final class RatioNotifier {

    private RatioNotifier() {
    }

    /** The view and every view under it that is an AspectRatioListener. */
    public static void notifyView(View view, float ratio) {
        if (view == null) {
            return;
        }
        if (view instanceof AspectRatioListener) {
            ((AspectRatioListener) view).onAspectRatioChanged(ratio);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                notifyView(group.getChildAt(i), ratio);
            }
        }
    }

    /** Each fragment that is an AspectRatioListener, and the fragments it holds. */
    public static void notifyFragments(List<Fragment> fragments, float ratio) {
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            if (fragment instanceof AspectRatioListener) {
                ((AspectRatioListener) fragment).onAspectRatioChanged(ratio);
            }
            if (fragment.isAdded()) {
                notifyFragments(fragment.getChildFragmentManager().getFragments(), ratio);
            }
        }
    }
}

package app.common.util.view;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** A toast of the fragment's context; bit 2 of mask takes the short duration. */
    public static void showToast(Fragment fragment, CharSequence text, int duration, int mask) {
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), text, (mask & 2) != 0 ? Toast.LENGTH_SHORT : duration).show();
        }
    }
}

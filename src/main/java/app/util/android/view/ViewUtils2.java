package app.util.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public final class ViewUtils2 {
    private ViewUtils2() {
    }

    public static View inflate(ViewGroup parent, int layoutId, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attach);
    }

    public static void showToast(Fragment fragment, int resId, int duration) {
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), resId, duration).show();
        }
    }
}

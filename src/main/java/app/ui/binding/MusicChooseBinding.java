/*
 * Binds R.layout.fragment_one_click_choose_music. inflate builds the view tree and, in the same
 * method, finds a ViewPager2 and a StarSelectBottomView before wrapping them with the
 * RelativeLayout root. Because lookup happens inside inflate itself, the holder is only built from
 * a tree this method has just inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.quick.widget.StarSelectBottomView;
import com.iqiyi.jiandan.R;

public final class MusicChooseBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final StarSelectBottomView selectBottomView;

    @NonNull
    public final ViewPager2 vPager2;

    /**
     * The pager comes before the bottom view in the arguments, the reverse of the field order.
     */
    public MusicChooseBinding(@NonNull RelativeLayout rootView,
                              @NonNull ViewPager2 vPager2,
                              @NonNull StarSelectBottomView selectBottomView) {
        this.rootView = rootView;
        this.selectBottomView = selectBottomView;
        this.vPager2 = vPager2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


    @NonNull
    public static MusicChooseBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_one_click_choose_music, parent, false);
        // With attachToParent true, the root is added to parent before the lookups. If a lookup
        // then fails, the exception is thrown with the root already attached. A true flag also
        // needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        String missingId;
        missingView: {
            ViewPager2 vPager2 = root.findViewById(R.id.mViewPager);
            if (vPager2 == null) {
                missingId = "mViewPager";
                break missingView;
            }

            StarSelectBottomView selectBottomView = root.findViewById(R.id.selectBottomView);
            if (selectBottomView == null) {
                missingId = "selectBottomView";
                break missingView;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new MusicChooseBinding((RelativeLayout) root, vPager2, selectBottomView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

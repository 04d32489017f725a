/*
 * Binds a FrameLayout group with four edge reference views and an indicator. bind checks the six
 * ids in a fixed order and builds the binding only when all of them are present. The constructor
 * keeps only the root, the group and the indicator in fields, so the edge views must exist in the
 * layout but cannot be reached through the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.jiandan.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

// 坐标定位视图（四边参考 + 指示器）
public final class CoordinatorBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final FrameLayout coordinatorGroup;

    @NonNull
    public final View indicatorView;

    public CoordinatorBinding(@NonNull View rootView, @NonNull View coordinatorBottom, @NonNull FrameLayout coordinatorGroup,
                             @NonNull View coordinatorLeft, @NonNull View coordinatorRight, @NonNull View coordinatorTop,
                             @NonNull View indicatorView) {
        this.rootView = rootView;
        this.coordinatorGroup = coordinatorGroup;
        this.indicatorView = indicatorView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorBinding bind(@NonNull View rootView) {
        // Holds the short name of the first view found missing. Each failing branch sets it before
        // control falls through to the throw at the end.
        String missingId;
        // Lookups are nested, so a failure skips the later ones. If coordinatorLeft is missing,
        // coordinatorRight, coordinatorTop and indicatorView are never searched, and the message
        // names coordinatorLeft.
        View coordinatorBottom = rootView.findViewById(R.id.coordinatorBottom);
        if (coordinatorBottom == null) {
            missingId = "coordinatorBottom";
        } else {
            FrameLayout coordinatorGroup = rootView.findViewById(R.id.coordinatorGroup);
            if (coordinatorGroup == null) {
                missingId = "coordinatorGroup";
            } else {
                View coordinatorLeft = rootView.findViewById(R.id.coordinatorLeft);
                if (coordinatorLeft == null) {
                    missingId = "coordinatorLeft";
                } else {
                    View coordinatorRight = rootView.findViewById(R.id.coordinatorRight);
                    if (coordinatorRight == null) {
                        missingId = "coordinatorRight";
                    } else {
                        View coordinatorTop = rootView.findViewById(R.id.coordinatorTop);
                        if (coordinatorTop == null) {
                            missingId = "coordinatorTop";
                        } else {
                            View indicatorView = rootView.findViewById(R.id.indicatorView);
                            if (indicatorView == null) {
                                missingId = "indicatorView";
                            } else {
                                // The root is passed as a plain View without a cast, so bind
                                // accepts any root class.
                                return new CoordinatorBinding(rootView, coordinatorBottom, coordinatorGroup,
                                    coordinatorLeft, coordinatorRight, coordinatorTop, indicatorView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a missing-view branch, because the all-found branch returns. A layout
        // without the indicator yields the fixed prefix followed by indicatorView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

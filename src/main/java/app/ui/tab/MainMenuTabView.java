/*
 * A menu tab that inflates its own layout and binds its child views in initView. Each required
 * view is looked up in a fixed order, and the first one that is absent stops the lookup and throws
 * a NullPointerException naming its ID. Only when all of them are found is binding set and the tab
 * laid out vertically and centred.
 */
package app.ui.tab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;

import app.feed.action.MenuTabView;
import app.ui.binding.LottieBinding;
import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class MainMenuTabView extends MenuTabView {
    /**
     * Stays null until initView completes without throwing.
     */
    public LottieBinding binding;

    public MainMenuTabView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void initView() {
        // Inflating with attachToRoot false returns the layout's own root, which is added by hand
        // next and later cast to ConstraintLayout, so that root must be a ConstraintLayout.
        View view = ViewUtils2.inflater(this).inflate(R.layout.main_menu_tab_view_with_tag, this, false);
        addView(view);
        Barrier barrier = (Barrier) view.findViewById(R.id.barrier);
        // Holds the name reported in the exception. If several views are missing, only the first
        // in lookup order is named.
        String missingId;
        if (barrier != null) {
            Guideline horizontalGuideline = (Guideline) view.findViewById(R.id.horizontalCenterGuider);
            if (horizontalGuideline != null) {
                LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.tab_animation);
                if (animationView != null) {
                    ImageView iconView = (ImageView) view.findViewById(R.id.tab_icon);
                    if (iconView != null) {
                        TextView textView = (TextView) view.findViewById(R.id.tab_text);
                        if (textView != null) {
                            TextView numView = (TextView) view.findViewById(R.id.txt_num);
                            if (numView != null) {
                                Guideline verticalGuideline = (Guideline) view.findViewById(R.id.verticalCenterGuider);
                                if (verticalGuideline != null) {
                                    // The binding receives the root and then the views in this
                                    // order: barrier, horizontal guideline, animation, icon, text,
                                    // number, vertical guideline.
                                    LottieBinding inflate = new LottieBinding((ConstraintLayout) view, barrier,
                                            horizontalGuideline, animationView, iconView, textView, numView,
                                            verticalGuideline);
                                    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater(), this, true)");
                                    this.binding = inflate;
                                    // Orientation 1 and gravity 17 match the values of
                                    // LinearLayout.VERTICAL and Gravity.CENTER.
                                    setOrientation(1);
                                    setGravity(17);
                                    return;
                                }
                                missingId = "verticalCenterGuider";
                            } else {
                                missingId = "txtNum";
                            }
                        } else {
                            missingId = "tabText";
                        }
                    } else {
                        missingId = "tabIcon";
                    }
                } else {
                    missingId = "tabAnimation";
                }
            } else {
                missingId = "horizontalCenterGuider";
            }
        } else {
            missingId = "barrier";
        }
        // Some reported names are camel-case forms such as tabText and txtNum, not the raw
        // resource IDs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

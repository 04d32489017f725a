/*
 * A vertical, centered tab that shows an icon and a label and can play a Lottie animation in place
 * of the icon. The constructor inflates the layout and prepares a lazy binding to the three child
 * views. setMenuItem fills those views and registers this view for the animation's callbacks, and
 * playAnimation shows and starts the animation. The callbacks hide the icon when the animation
 * starts and restore it, hiding the animation, when it ends or is cancelled, so icon and animation
 * take turns.
 */
package app.feed.action;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;

import app.ui.binding.AnimatedMessageBinding;

import common.view.ViewUtils2;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class MenuTabView extends LinearLayout implements Animator.AnimatorListener {

    /**
     * Holds the binding that BindingFactory builds on first access; the lookup only succeeds once
     * initView has inflated the children into this view.
     */
    public final Lazy bindingLazy;

    private AnimatedMessageBinding getBinding() {
        return (AnimatedMessageBinding)bindingLazy.getValue();
    }

    public MenuTabView(Context context) {
        super(context);

        // Looks up the animation, icon and text views by id inside this view in that order; if one
        // is absent it throws a NullPointerException naming the first missing one.
        final class BindingFactory extends Lambda implements Function0 {
            public final Object invoke() {
                final View view = MenuTabView.this;
                LottieAnimationView animationView = (LottieAnimationView)view.findViewById(R.id.tab_animation);
                String missingId;
                if (animationView != null) {
                    ImageView tabIcon = (ImageView)view.findViewById(R.id.tab_icon);
                    if (tabIcon != null) {
                        TextView tabText = (TextView)view.findViewById(R.id.tab_text);
                        if (tabText != null) {
                            return new AnimatedMessageBinding(view, animationView, tabIcon, tabText);
                        }

                        missingId = "tabText";
                    } else {
                        missingId = "tabIcon";
                    }
                } else {
                    missingId = "tabAnimation";
                }

                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }

            BindingFactory() {
                super(0);
            }
        }

        // The factory is only wrapped here, not run, so assigning the lazy before initView is
        // fine; the views are found on the first getBinding call.
        this.bindingLazy = LazyKt.lazy((Function0)(new BindingFactory()));
        this.initView();
    }

    public final void playAnimation() {
        // The animation view may be GONE after an earlier end or cancel, so it is made visible
        // before it plays.
        this.getBinding().animationView.setVisibility(View.VISIBLE);
        this.getBinding().animationView.playAnimation();
    }

    public void initView() {
        ViewUtils2.inflate(this, R.layout.view_animation_tab_view, true);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
    }

    /**
     * Restores the static icon and drops the finished animation from layout; onAnimationCancel
     * does the same, so an interrupted animation does not leave the icon hidden.
     */
    public void onAnimationEnd(Animator animator) {
        this.getBinding().iconImage.setVisibility(View.VISIBLE);
        this.getBinding().animationView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
        this.getBinding().iconImage.setVisibility(View.VISIBLE);
        this.getBinding().animationView.setVisibility(View.GONE);
    }

    public void onAnimationStart(Animator animator) {
        this.getBinding().iconImage.setVisibility(View.GONE);
    }

    /**
     * Fills the icon, label and animation from menuItem, and registers this view for the animation
     * callbacks that drive the icon swap; a null menuItem throws before any view is touched.
     */
    public final void setMenuItem(MenuTabView.MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        this.getBinding().iconImage.setImageResource(menuItem.iconResId);
        this.getBinding().messageText.setText(menuItem.tabText);
        this.getBinding().animationView.setAnimation(menuItem.animationRef);
        LottieAnimationView animationView = this.getBinding().animationView;
        // listen to the Lottie animation to swap icon and animation
        animationView.addAnimatorListener(this);
    }

    public static final class MenuItem {
        public final int iconResId;
        public final String tabText;
        public final String animationRef;

        public MenuItem(int iconResId, String tabText, String animationRef) {
            Intrinsics.checkNotNullParameter(tabText, "tabText");
            Intrinsics.checkNotNullParameter(animationRef, "animationRef");
            this.iconResId = iconResId;
            this.tabText = tabText;
            this.animationRef = animationRef;
        }

        /**
         * Two items are equal only when iconResId, tabText and animationRef all match, which
         * matches the fields hashCode combines.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof MenuTabView.MenuItem)) {
                return false;
            } else {
                MenuTabView.MenuItem item = (MenuTabView.MenuItem)other;
                if (this.iconResId != item.iconResId) {
                    return false;
                } else if (!Intrinsics.areEqual(this.tabText, item.tabText)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.animationRef, item.animationRef);
                }
            }
        }

        /**
         * Computes (iconResId*31 + tabText hash)*31 + animationRef hash, with int overflow
         * wrapping; e.g. iconResId 2, tabText "a" (97) and animationRef "b" (98) give
         * (62+97)*31+98 = 5027.
         */
        public int hashCode() {
            int result = this.iconResId;
            int partial = result * 31 + this.tabText.hashCode();
            result = partial * 31;
            return result + this.animationRef.hashCode();
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("MenuItem(iconResId=");
            builder.append(this.iconResId);
            builder.append(", tabText=");
            builder.append(this.tabText);
            builder.append(", animationRef=");
            builder.append(this.animationRef);
            builder.append(')');
            return builder.toString();
        }
    }
}

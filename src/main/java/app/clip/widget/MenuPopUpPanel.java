/*
 * An abstract popup panel. The constructor inflates a shared frame into this layout, hands its
 * content slot to the subclass through attachContent, loads the two apply icons with Glide and
 * wires both to onApplyClick. The apply buttons and their description are looked up lazily and
 * cached. On attach to a window, panelEnabled decides between two layouts: the apply-to-all icon
 * with its label and a widened touch area, or a hidden icon with errorHint shown instead. The
 * panel counts as attached, and can close itself, only while its parent implements Dismissible.
 */
package app.clip.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.jiandan.R;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;

import app.editor.menu.Dismissible;
import app.editor.menu.ViewWrapper;


import common.view.ViewUtils2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class MenuPopUpPanel extends ConstraintLayout implements ViewWrapper<MenuPopUpPanel> {

    /**
     * Shown in the description view instead of the apply-all text when the panel is disabled. It
     * is read only in onAttachedToWindow.
     */
    public CharSequence errorHint;
    /**
     * Each Lazy resolves its view on the first getter call and returns that same object
     * afterwards. The getters cast the result and throw if it is null.
     */
    public final Lazy applyToAllButton = LazyKt.lazy(new ApplyAllIconProvider(this));
    public final Lazy applyToAllDescView = LazyKt.lazy(new ApplyAllDescProvider(this));
    public final Lazy applyToButton = LazyKt.lazy(new ApplyToViewLookup(this));

    /**
     * Read only in onAttachedToWindow. A call to setPanelEnabled or setErrorHint after attachment
     * has no visible effect until the panel is attached again.
     */
    public boolean panelEnabled = true;

    /**
     * Field initializers run before the constructor body, so the constructor captures this
     * default. A subclass's own initializers run only after the whole base constructor, too late
     * to be captured.
     */
    public Function1<? super View, Unit> onApplyClick = new ApplyClickHandler(this);

    public MenuPopUpPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");

        // With this view as root the inflated children are attached directly, so the frame's views
        // live inside this ConstraintLayout.
        ViewUtils2.layoutInflater(this).inflate(R.layout.jd_base_menu_pop_up_panel, this);

        FrameLayout contentLayout = findViewById(R.id.contentLayout);
        Intrinsics.checkNotNullExpressionValue(contentLayout, "findViewById(R.id.contentLayout)");

        // Runs inside the base constructor, before the subclass's field initializers and
        // constructor body. An override must not rely on subclass fields being set yet.
        attachContent(contentLayout);


        // These calls trigger the lazy lookups of both icons. Each load is scoped to its icon view
        // through Glide.with(View).
        Glide.with(getApplyToAll()).load(Integer.valueOf(R.drawable.edit_transitions_applyall)).into(getApplyToAll());
        Glide.with(getApplyTo()).load(Integer.valueOf(R.drawable.edit_transitions_application)).into(getApplyTo());

        // The click handler is captured once here; later changes to onApplyClick do not affect these buttons.
        Function1 applyClick = this.onApplyClick;
        // Both buttons invoke the same captured function, which can tell them apart only by the
        // clicked view it receives.
        getApplyTo().setOnClickListener((View.OnClickListener) ((view) -> dispatchClick(applyClick, view)));
        Function1 applyAllClick = this.onApplyClick;
        getApplyToAll().setOnClickListener((View.OnClickListener) ((view) -> dispatchClickAll(applyAllClick, view)));
    }

    public abstract void attachContent(FrameLayout frameLayout);

    public final ImageView getApplyTo() {
        Object value = this.applyToButton.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-applyTo>(...)");
        return (ImageView) value;
    }

    public final ImageView getApplyToAll() {
        Object value = this.applyToAllButton.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-applyToAll>(...)");
        return (ImageView) value;
    }

    public final TextView getApplyToAllDesc() {
        Object value = this.applyToAllDescView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-applyToAllDesc>(...)");
        return (TextView) value;
    }

    /**
     * Both defaults allow the action, and subclasses can override them.
     */
    public boolean canApplyTo() {
        return true;
    }

    public boolean canApplyToAll() {
        return true;
    }

    public CharSequence getErrorHint() {
        return this.errorHint;
    }

    /**
     * Returns false when the parent is not a Dismissible. Otherwise it returns whatever the
     * parent's dismiss() reports.
     */
    public boolean dismissPopup() {
        Dismissible dismissible;

        ViewParent viewParent = getParent();
        if (viewParent instanceof Dismissible) {
            dismissible = (Dismissible) viewParent;
        } else {
            dismissible = null;
        }
        return dismissible == null ? false : dismissible.dismiss();
    }

    @Override
    public MenuPopUpPanel getInternalView() {
        return this;
    }

    /**
     * True only when the direct parent is a Dismissible and this view is attached to a window.
     */
    public boolean isAttachedToPanel() {
        ViewParent parent = getParent();
        return ((parent instanceof Dismissible ? (Dismissible) parent : null) != null) && getInternalView().isAttachedToWindow();
    }

    /**
     * Forwards the click to the captured function and throws if that function is null.
     * dispatchClickAll does the same for the apply-to-all icon.
     */
    public static final void dispatchClick(Function1 function1, View view) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");

        function1.invoke(view);
    }

    public static final void dispatchClickAll(Function1 function1, View view) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");

        function1.invoke(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (panelEnabled) {
            getApplyToAll().setVisibility(View.VISIBLE);
            getApplyToAllDesc().setText(getContext().getText(R.string.apply_to_all));

            View view = getApplyToAll();
            // A hit rect is only meaningful after layout, so an icon that is not laid out yet, or
            // is waiting for layout, defers the touch setup to its next layout pass.
            if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested()) {
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                        Intrinsics.checkParameterIsNotNull(view, "view");
                        // The listener removes itself at once, so the delegate is installed once
                        // instead of on every later layout.
                        view.removeOnLayoutChangeListener(this);
                        Rect rect = new Rect();
                        MenuPopUpPanel.this.getApplyToAll().getHitRect(rect);
                        ViewParent parent = MenuPopUpPanel.this.getApplyToAll().getParent();
                        ViewGroup viewGroup = null;
                        if (parent instanceof ViewGroup) {
                            viewGroup = (ViewGroup) parent;
                        }
                        if (viewGroup != null) {
                            // Widens the tap area 300 raw pixels to the right in the parent's
                            // coordinates. A hit rect of 40..88 becomes 40..388. Installing it
                            // replaces any touch delegate the parent already had.
                            rect.right += 300;
                            ImageView imageView = MenuPopUpPanel.this.getApplyToAll();
                            viewGroup.setTouchDelegate(new TouchDelegate(rect, imageView));
                        }
                    }
                });
            } else {
                // The icon is already laid out, so the same setup runs immediately.
                Rect rect = new Rect();
                getApplyToAll().getHitRect(rect);
                ViewParent parent = getApplyToAll().getParent();
                ViewGroup viewGroup = null;
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                }
                if (viewGroup != null) {
                    rect.right += 300;
                    ImageView imageView = getApplyToAll();
                    viewGroup.setTouchDelegate(new TouchDelegate(rect, imageView));
                }
            }
        } else {
            // The icon is removed from layout, and the description shows errorHint, which leaves
            // it empty when the hint is null.
            getApplyToAll().setVisibility(View.GONE);
            getApplyToAllDesc().setText(getErrorHint());
        }
    }

    public void setErrorHint(CharSequence charSequence) {
        this.errorHint = charSequence;
    }

    public void setPanelEnabled(boolean enabled) {
        this.panelEnabled = enabled;
    }
}

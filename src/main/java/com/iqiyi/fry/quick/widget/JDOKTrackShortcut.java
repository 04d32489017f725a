/*
 * Shows a bar of three action buttons, change, delete and pan, whose enabled state follows the
 * current operation target. initViews inflates the layout and binds the views into binding. It
 * gives each button a click handler through setDebouncedClickListener and routes each button's
 * invalid clicks to invalidClickHandler, then applies EmptyTarget. setOperationTarget stores the
 * target, which InvalidClickHandler later reads to choose its toast, and enables or disables
 * buttons through setActionEnabled. ShortcutAction and ShortcutTarget are matched by equals
 * against their singleton instance fields, so callers pass those fields.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.clip.widget.ShortcutFirstHandler;
import app.clip.widget.ShortcutSecondHandler;
import app.clip.widget.ShortcutTipsHandler;
import app.ui.binding.ThreeButtonBarBinding;
import common.view.ViewUtils2;
import com.iqiyi.fry.widget.JDHorizontalLayout;
import com.iqiyi.fry.widget.JDInvalidClickVIew;
import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JDOKTrackShortcut extends RelativeLayout {
    /**
     * Holds the listener passed to setOnItemClickListener and stays null until then.
     */
    public ShortcutListener itemClickListener;

    /**
     * Shared state: set by setOperationTarget and read by InvalidClickHandler at click time to
     * pick a toast. It starts as EmptyTarget.
     */
    public ShortcutTarget operationTarget;

    /**
     * One handler serves all three buttons' invalid-click listeners, which is why
     * InvalidClickHandler tells the buttons apart by view id.
     */
    public Function1<? super View, Unit> invalidClickHandler;

    public ThreeButtonBarBinding binding;

    /**
     * The one- and two-argument constructors chain to the three-argument one with null attrs and
     * style 0.
     */
    public JDOKTrackShortcut(Context context) {
        this(context, null);
    }

    public JDOKTrackShortcut(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDOKTrackShortcut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both fields must be assigned before initViews, because initViews captures
        // invalidClickHandler's current value into the button listeners; assigning a new handler
        // later does not reach the buttons.
        this.operationTarget = ShortcutTarget.EmptyTarget.instance;
        this.invalidClickHandler = new InvalidClickHandler(this);
        // initViews ends by applying EmptyTarget through setOperationTarget, which stores the same
        // value set above.
        initViews();
    }

    /**
     * Same setup as the three-argument constructor, with a style resource as well.
     */
    public JDOKTrackShortcut(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.operationTarget = ShortcutTarget.EmptyTarget.instance;
        this.invalidClickHandler = new InvalidClickHandler(this);
        initViews();
    }

    public final void initViews() {
        ViewUtils2.layoutInflater(this).inflate(R.layout.layout_ok_track_shortcut, this);
        JDHorizontalLayout actionGroup = (JDHorizontalLayout) findViewById(R.id.actionGroup);
        // Each view missing from the inflated layout fails at once with a NullPointerException
        // naming its id.
        if (actionGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("actionGroup"));
        }
        JDInvalidClickVIew changeClip = (JDInvalidClickVIew) findViewById(R.id.changeClip);
        if (changeClip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("changeClip"));
        }
        JDInvalidClickVIew deleteClip = (JDInvalidClickVIew) findViewById(R.id.deleteClip);
        if (deleteClip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("deleteClip"));
        }
        JDInvalidClickVIew enableClipPanMode = (JDInvalidClickVIew) findViewById(R.id.enableClipPanMode);
        if (enableClipPanMode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("enableClipPanMode"));
        }
        TextView translationTipsTv = (TextView) findViewById(R.id.translationTipsTv);
        if (translationTipsTv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("translationTipsTv"));
        }
        // The binding maps changeClip to firstButton, deleteClip to secondButton and
        // enableClipPanMode to thirdButton, and the rest of the class uses these slot names.
        ThreeButtonBarBinding tbb = new ThreeButtonBarBinding(this, actionGroup, changeClip, deleteClip, enableClipPanMode, translationTipsTv);
        Intrinsics.checkNotNullExpressionValue(tbb, "bind(this)");
        this.binding = tbb;
        // The null branches at the end of this nested chain throw an uninitialized-property error.
        // binding is assigned just above, so each check passes here.
        if (tbb != null) {
            JDInvalidClickVIew invalidClickVIew = tbb.thirdButton;
            Intrinsics.checkNotNullExpressionValue(invalidClickVIew, "binding.enableClipPanMode");
            // Pan gets ShortcutTipsHandler, delete gets ShortcutFirstHandler and change gets
            // ShortcutSecondHandler, each built with this view and registered through
            // setDebouncedClickListener with 1000L.
            ViewUtils2.setDebouncedClickListener(invalidClickVIew, 1000L, new ShortcutTipsHandler(this));
            ThreeButtonBarBinding threeButtonBarBinding = this.binding;
            if (threeButtonBarBinding != null) {
                JDInvalidClickVIew invalidClickVIew2 = threeButtonBarBinding.secondButton;
                Intrinsics.checkNotNullExpressionValue(invalidClickVIew2, "binding.deleteClip");
                ViewUtils2.setDebouncedClickListener(invalidClickVIew2, 1000L, new ShortcutFirstHandler(this));
                ThreeButtonBarBinding threeButtonBarBinding2 = this.binding;
                if (threeButtonBarBinding2 != null) {
                    JDInvalidClickVIew invalidClickVIew3 = threeButtonBarBinding2.firstButton;
                    Intrinsics.checkNotNullExpressionValue(invalidClickVIew3, "binding.changeClip");
                    ViewUtils2.setDebouncedClickListener(invalidClickVIew3, 1000L, new ShortcutSecondHandler(this));
                    ThreeButtonBarBinding threeButtonBarBinding3 = this.binding;
                    if (threeButtonBarBinding3 != null) {
                        JDInvalidClickVIew invalidClickVIew4 = threeButtonBarBinding3.thirdButton;
                        Function1<? super View, Unit> function1 = this.invalidClickHandler;
                        // Each lambda captures the handler value read from the field on the line
                        // above, so all three buttons share that one object.
                        invalidClickVIew4.setInValidClickListener(clicked -> dispatchPanClick(function1, clicked));
                        ThreeButtonBarBinding threeButtonBarBinding4 = this.binding;
                        if (threeButtonBarBinding4 != null) {
                            JDInvalidClickVIew invalidClickVIew5 = threeButtonBarBinding4.secondButton;
                            Function1<? super View, Unit> function12 = this.invalidClickHandler;
                            invalidClickVIew5.setInValidClickListener(clicked -> dispatchDeleteClick(function12, clicked));
                            ThreeButtonBarBinding threeButtonBarBinding5 = this.binding;
                            if (threeButtonBarBinding5 != null) {
                                JDInvalidClickVIew invalidClickVIew6 = threeButtonBarBinding5.firstButton;
                                Function1<? super View, Unit> function13 = this.invalidClickHandler;
                                invalidClickVIew6.setInValidClickListener(clicked -> dispatchChangeClick(function13, clicked));
                                // Applying EmptyTarget last leaves all three buttons visible but
                                // disabled once construction ends.
                                setOperationTarget(ShortcutTarget.EmptyTarget.instance);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Each dispatch method checks that the captured handler is non-null and passes the clicked
     * view through unchanged. There is one per button, but all three do the same work.
     */
    public static final void dispatchPanClick(Function1 handler, View view) {
        Intrinsics.checkNotNullParameter(handler, "$tmp0");
        handler.invoke(view);
    }

    public static final void dispatchDeleteClick(Function1 handler, View view) {
        Intrinsics.checkNotNullParameter(handler, "$tmp0");
        handler.invoke(view);
    }

    public static final void dispatchChangeClick(Function1 handler, View view) {
        Intrinsics.checkNotNullParameter(handler, "$tmp0");
        handler.invoke(view);
    }

    /**
     * Null is rejected with an exception, so the listener can be replaced here but not cleared.
     */
    public final void setOnItemClickListener(ShortcutListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.itemClickListener = listener;
    }

    /**
     * Every handled target makes actionGroup and all three buttons visible and hides
     * translationTipsTv; the targets differ only in which buttons are enabled. ActiveTarget
     * enables all three and EmptyTarget disables all three. Any other ShortcutTarget, including a
     * freshly constructed instance, is stored but changes no view.
     */
    public final void setOperationTarget(ShortcutTarget target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.operationTarget = target;
        if (Intrinsics.areEqual(target, ShortcutTarget.ClipTarget.instance)) {
            ThreeButtonBarBinding threeButtonBarBinding = this.binding;
            if (threeButtonBarBinding != null) {
                JDHorizontalLayout horizontalLayout = threeButtonBarBinding.horizontalLayout;
                Intrinsics.checkNotNullExpressionValue(horizontalLayout, "binding.actionGroup");
                // Visibility is set again on every call, so a group or button hidden elsewhere is
                // shown again whenever the target changes.
                horizontalLayout.setVisibility(View.VISIBLE);
                ThreeButtonBarBinding threeButtonBarBinding2 = this.binding;
                if (threeButtonBarBinding2 != null) {
                    TextView textView = threeButtonBarBinding2.textView;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.translationTipsTv");
                    // The tips text is hidden under every target handled here.
                    textView.setVisibility(View.GONE);
                    ThreeButtonBarBinding threeButtonBarBinding3 = this.binding;
                    if (threeButtonBarBinding3 != null) {
                        JDInvalidClickVIew invalidClickVIew = threeButtonBarBinding3.thirdButton;
                        Intrinsics.checkNotNullExpressionValue(invalidClickVIew, "binding.enableClipPanMode");
                        invalidClickVIew.setVisibility(View.VISIBLE);
                        ThreeButtonBarBinding threeButtonBarBinding4 = this.binding;
                        if (threeButtonBarBinding4 != null) {
                            JDInvalidClickVIew invalidClickVIew2 = threeButtonBarBinding4.secondButton;
                            Intrinsics.checkNotNullExpressionValue(invalidClickVIew2, "binding.deleteClip");
                            invalidClickVIew2.setVisibility(View.VISIBLE);
                            ThreeButtonBarBinding threeButtonBarBinding5 = this.binding;
                            if (threeButtonBarBinding5 != null) {
                                JDInvalidClickVIew invalidClickVIew3 = threeButtonBarBinding5.firstButton;
                                Intrinsics.checkNotNullExpressionValue(invalidClickVIew3, "binding.changeClip");
                                invalidClickVIew3.setVisibility(View.VISIBLE);
                                // ClipTarget enables Delete and Change and disables Pan,
                                // whatever the previous target was.
                                setActionsEnabled(new ShortcutAction[]{ShortcutAction.DeleteAction.instance, ShortcutAction.ChangeAction.instance}, true);
                                setActionEnabled(ShortcutAction.PanAction.instance, false);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (Intrinsics.areEqual(target, ShortcutTarget.ActiveTarget.instance)) {
            ThreeButtonBarBinding threeButtonBarBinding6 = this.binding;
            if (threeButtonBarBinding6 != null) {
                JDHorizontalLayout horizontalLayout2 = threeButtonBarBinding6.horizontalLayout;
                Intrinsics.checkNotNullExpressionValue(horizontalLayout2, "binding.actionGroup");
                horizontalLayout2.setVisibility(View.VISIBLE);
                ThreeButtonBarBinding threeButtonBarBinding7 = this.binding;
                if (threeButtonBarBinding7 != null) {
                    TextView textView2 = threeButtonBarBinding7.textView;
                    Intrinsics.checkNotNullExpressionValue(textView2, "binding.translationTipsTv");
                    textView2.setVisibility(View.GONE);
                    ThreeButtonBarBinding threeButtonBarBinding8 = this.binding;
                    if (threeButtonBarBinding8 != null) {
                        JDInvalidClickVIew invalidClickVIew4 = threeButtonBarBinding8.thirdButton;
                        Intrinsics.checkNotNullExpressionValue(invalidClickVIew4, "binding.enableClipPanMode");
                        invalidClickVIew4.setVisibility(View.VISIBLE);
                        ThreeButtonBarBinding threeButtonBarBinding9 = this.binding;
                        if (threeButtonBarBinding9 != null) {
                            JDInvalidClickVIew invalidClickVIew5 = threeButtonBarBinding9.secondButton;
                            Intrinsics.checkNotNullExpressionValue(invalidClickVIew5, "binding.deleteClip");
                            invalidClickVIew5.setVisibility(View.VISIBLE);
                            ThreeButtonBarBinding threeButtonBarBinding10 = this.binding;
                            if (threeButtonBarBinding10 != null) {
                                JDInvalidClickVIew invalidClickVIew6 = threeButtonBarBinding10.firstButton;
                                Intrinsics.checkNotNullExpressionValue(invalidClickVIew6, "binding.changeClip");
                                invalidClickVIew6.setVisibility(View.VISIBLE);
                                // Enabling all three matters after ClipTarget, which left pan
                                // disabled.
                                setActionsEnabled(new ShortcutAction[]{ShortcutAction.PanAction.instance, ShortcutAction.DeleteAction.instance, ShortcutAction.ChangeAction.instance}, true);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (Intrinsics.areEqual(target, ShortcutTarget.EmptyTarget.instance)) {
            ThreeButtonBarBinding threeButtonBarBinding11 = this.binding;
            if (threeButtonBarBinding11 != null) {
                JDHorizontalLayout horizontalLayout3 = threeButtonBarBinding11.horizontalLayout;
                Intrinsics.checkNotNullExpressionValue(horizontalLayout3, "binding.actionGroup");
                horizontalLayout3.setVisibility(View.VISIBLE);
                ThreeButtonBarBinding threeButtonBarBinding12 = this.binding;
                if (threeButtonBarBinding12 != null) {
                    TextView textView3 = threeButtonBarBinding12.textView;
                    Intrinsics.checkNotNullExpressionValue(textView3, "binding.translationTipsTv");
                    textView3.setVisibility(View.GONE);
                    ThreeButtonBarBinding threeButtonBarBinding13 = this.binding;
                    if (threeButtonBarBinding13 != null) {
                        JDInvalidClickVIew invalidClickVIew7 = threeButtonBarBinding13.thirdButton;
                        Intrinsics.checkNotNullExpressionValue(invalidClickVIew7, "binding.enableClipPanMode");
                        invalidClickVIew7.setVisibility(View.VISIBLE);
                        ThreeButtonBarBinding threeButtonBarBinding14 = this.binding;
                        if (threeButtonBarBinding14 != null) {
                            JDInvalidClickVIew invalidClickVIew8 = threeButtonBarBinding14.secondButton;
                            Intrinsics.checkNotNullExpressionValue(invalidClickVIew8, "binding.deleteClip");
                            invalidClickVIew8.setVisibility(View.VISIBLE);
                            ThreeButtonBarBinding threeButtonBarBinding15 = this.binding;
                            if (threeButtonBarBinding15 != null) {
                                JDInvalidClickVIew invalidClickVIew9 = threeButtonBarBinding15.firstButton;
                                Intrinsics.checkNotNullExpressionValue(invalidClickVIew9, "binding.changeClip");
                                invalidClickVIew9.setVisibility(View.VISIBLE);
                                // Disables all three buttons. With the target now EmptyTarget, any
                                // invalid click the buttons report makes InvalidClickHandler show
                                // its toast.
                                setActionsEnabled(new ShortcutAction[]{ShortcutAction.PanAction.instance, ShortcutAction.DeleteAction.instance, ShortcutAction.ChangeAction.instance}, false);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Returns the pan button (enableClipPanMode). It would throw only if binding were unset, but
     * every constructor runs initViews first.
     */
    public final View getPanActionButton() {
        ThreeButtonBarBinding threeButtonBarBinding = this.binding;
        if (threeButtonBarBinding != null) {
            JDInvalidClickVIew invalidClickVIew = threeButtonBarBinding.thirdButton;
            Intrinsics.checkNotNullExpressionValue(invalidClickVIew, "binding.enableClipPanMode");
            return invalidClickVIew;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Maps each action singleton to its button: pan to thirdButton, delete to secondButton, change
     * to firstButton. An action equal to none of the three singletons changes nothing.
     */
    public final void setActionEnabled(ShortcutAction action, boolean enable) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (Intrinsics.areEqual(action, ShortcutAction.PanAction.instance)) {
            ThreeButtonBarBinding threeButtonBarBinding = this.binding;
            if (threeButtonBarBinding != null) {
                threeButtonBarBinding.thirdButton.setEnabled(enable);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (Intrinsics.areEqual(action, ShortcutAction.DeleteAction.instance)) {
            ThreeButtonBarBinding threeButtonBarBinding2 = this.binding;
            if (threeButtonBarBinding2 != null) {
                threeButtonBarBinding2.secondButton.setEnabled(enable);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (Intrinsics.areEqual(action, ShortcutAction.ChangeAction.instance)) {
            ThreeButtonBarBinding threeButtonBarBinding3 = this.binding;
            if (threeButtonBarBinding3 != null) {
                threeButtonBarBinding3.firstButton.setEnabled(enable);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /**
     * Applies the same flag to each action in array order; an empty array does nothing and a null
     * array throws. Example: {PanAction, DeleteAction} with false disables the third and second
     * buttons and leaves the first as it was.
     */
    public final void setActionsEnabled(ShortcutAction[] actions, boolean enable) {
        Intrinsics.checkNotNullParameter(actions, "actions");
        for (ShortcutAction action : actions) {
            setActionEnabled(action, enable);
        }
    }

    /**
     * Callback interface with one method per button; this file only stores the implementation.
     */
    public interface ShortcutListener {
        void onChangeClick();

        void onDeleteClick();

        void onPanClick();
    }

    /**
     * Action tokens matched by setActionEnabled. The constructor ignores its marker argument and
     * each subclass passes null.
     */
    public static abstract class ShortcutAction {
        public ShortcutAction(DefaultConstructorMarker constructorMarker) {
        }

        public static final class PanAction extends ShortcutAction {
            /**
             * The singleton that the setters compare against. A separately constructed PanAction
             * is a different object and matches no branch.
             */
            public static final PanAction instance = new PanAction();

            public PanAction() {
                super(null);
            }
        }

        public static final class DeleteAction extends ShortcutAction {
            /**
             * setActionEnabled maps this to secondButton (deleteClip).
             */
            public static final DeleteAction instance = new DeleteAction();

            public DeleteAction() {
                super(null);
            }
        }

        public static final class ChangeAction extends ShortcutAction {
            /**
             * setActionEnabled maps this to firstButton (changeClip).
             */
            public static final ChangeAction instance = new ChangeAction();

            public ChangeAction() {
                super(null);
            }
        }
    }

    /**
     * Targets for setOperationTarget and InvalidClickHandler. As with ShortcutAction, each
     * subclass exposes one instance and every comparison relies on that instance.
     */
    public static abstract class ShortcutTarget {
        public ShortcutTarget(DefaultConstructorMarker constructorMarker) {
        }

        public static final class ClipTarget extends ShortcutTarget {
            /**
             * Enables change and delete but not pan. InvalidClickHandler shows a toast under it
             * only when the pan button reports an invalid click.
             */
            public static final ClipTarget instance = new ClipTarget();

            public ClipTarget() {
                super(null);
            }
        }

        public static final class ActiveTarget extends ShortcutTarget {
            /**
             * Enables all three buttons, and InvalidClickHandler shows nothing under it.
             */
            public static final ActiveTarget instance = new ActiveTarget();

            public ActiveTarget() {
                super(null);
            }
        }

        public static final class EmptyTarget extends ShortcutTarget {
            /**
             * The initial target: all buttons are disabled and any reported invalid click shows a
             * toast.
             */
            public static final EmptyTarget instance = new EmptyTarget();

            public EmptyTarget() {
                super(null);
            }
        }
    }
}

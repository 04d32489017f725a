/*
 * Frame that inflates R.layout.state_layout into itself and fills four slots once during
 * construction: loading, empty, error and main content. It also keeps three nested scroll views.
 * initViews runs from the constructors, looks up seven child views, wraps them in a
 * TripleScrollBinding kept in _bindings, and fills the slots partly by calling back into the
 * subclass. setState later switches which slot and which scroll views are visible by comparing the
 * given state with the shared singletons of the nested State classes. Subclasses supply the
 * content and empty views through the two abstract factory methods.
 */
package app.feed.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.iqiyi.fry.ui.JDPageErrorLayout;
import com.iqiyi.fry.ui.JDPageLoadingLayout;
import com.iqiyi.jiandan.R;

import app.ui.dialog.PageStateView;
import app.ui.dialog.RetryAction;
import app.ui.binding.TripleScrollBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 状态布局
 */
public abstract class StateLayout extends FrameLayout {

    /**
     * Constructor for code use. It chains to the two-argument form with no attributes, which in
     * turn passes style 0, so initViews runs once.
     */
    public StateLayout(Context context) {
        this(context, null);
    }

    /**
     * Constructor used for XML inflation. It adds defStyleAttr 0 and chains to the three-argument
     * form.
     */
    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends here or in the four-argument form, and each runs initViews
     * exactly once, after FrameLayout's own constructor.
     */
    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // initViews calls the abstract createContentView and createEmptyView from inside this
        // constructor. When those overrides run, the subclass's own field initializers and
        // constructor body have not run yet, so the overrides must not rely on subclass fields.
        initViews(context);
    }

    /**
     * Same as the three-argument form but also passes defStyleRes to FrameLayout. It calls
     * initViews itself instead of chaining.
     */
    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflation and slot filling happen here too, so the construction-order rule for the
        // abstract factories applies to this path as well.
        initViews(context);
    }

    /**
     * Closed set of layout states. setState compares states with equals against each subclass's
     * singleton, and no subclass here overrides equals, so the comparison is by identity. For
     * example, a fresh new Loading() is not equal to Loading.instance and setState ignores it, so
     * callers must pass the shared instances.
     */
    public abstract static class State {

        /**
         * The marker argument is ignored. Every subclass passes null.
         */
        public State(DefaultConstructorMarker marker) {
        }

        /** The state a layout starts in, before any load: setState leaves the frames as they are. */
        public static final class Initial extends State {
            /**
             * Named INSTANCE, unlike the lowercase instance field used by the other four states.
             */
            public static final Initial INSTANCE = new Initial();

            public Initial() {
                super(null);
            }
        }

        /**
         * The state whose slot, rightFrame, holds the JDPageLoadingLayout built in initViews.
         */
        public static final class Loading extends State {
            public static final Loading instance = new Loading();

            public Loading() {
                super(null);
            }
        }

        /**
         * The state that shows topFrame, which holds the subclass's createContentView result.
         */
        public static final class Content extends State {
            public static final Content instance = new Content();

            public Content() {
                super(null);
            }
        }

        /**
         * The state that shows centerFrame, which holds the JDPageErrorLayout with its retry
         * callback.
         */
        public static final class Error extends State {
            public static final Error instance = new Error();

            public Error() {
                super(null);
            }
        }

        /**
         * The state that shows leftFrame, which holds whatever createEmptyView returned, possibly
         * nothing.
         */
        public static final class Empty extends State {
            public static final Empty instance = new Empty();

            public Empty() {
                super(null);
            }
        }
    }

    /**
     * Holds the seven looked-up views once initViews has run. Every read checks it and throws
     * UninitializedPropertyAccessException, naming _bindings, while it is null.
     */
    public TripleScrollBinding _bindings;

    /**
     * Builds the whole view tree. It inflates the layout, verifies seven required children in a
     * fixed order, stores the binding, and then fills the loading, empty, error and content slots
     * in that order.
     */
    public final void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views become children of this frame and
        // findViewById below can reach them.
        layoutInflater.inflate(R.layout.state_layout, this, true);
        // Each nested check guards the next lookup, in this order: contentLayout, emptyLayout,
        // errorLayout, loadingLayout, nestedEmptyLayout, nestedErrorLayout, nestedLoadingLayout.
        // The first one not found is the one named in the exception at the end.
        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.contentLayout);
        String missingId;
        if (contentFrame != null) {
            FrameLayout emptyFrame = (FrameLayout) findViewById(R.id.emptyLayout);
            if (emptyFrame != null) {
                FrameLayout errorFrame = (FrameLayout) findViewById(R.id.errorLayout);
                if (errorFrame != null) {
                    FrameLayout loadingFrame = (FrameLayout) findViewById(R.id.loadingLayout);
                    if (loadingFrame != null) {
                        NestedScrollView nestedEmptyLayout = (NestedScrollView) findViewById(R.id.nestedEmptyLayout);
                        if (nestedEmptyLayout != null) {
                            NestedScrollView nestedErrorLayout = (NestedScrollView) findViewById(R.id.nestedErrorLayout);
                            if (nestedErrorLayout != null) {
                                NestedScrollView nestedLoadingLayout = (NestedScrollView) findViewById(R.id.nestedLoadingLayout);
                                if (nestedLoadingLayout != null) {
                                    // From here on, the code reaches the frames only through the
                                    // binding's topFrame, leftFrame, centerFrame and rightFrame
                                    // fields, and reaches the scroll views through topScroll,
                                    // middleScroll and bottomScroll in setState.
                                    TripleScrollBinding bind = new TripleScrollBinding(this, contentFrame, emptyFrame, errorFrame,
                                            loadingFrame, nestedEmptyLayout, nestedErrorLayout, nestedLoadingLayout);
                                    Intrinsics.checkNotNullExpressionValue(bind, "bind(this)");
                                    this._bindings = bind;
                                    if (bind == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                                        throw null;
                                    }
                                    // rightFrame receives the loading view. It is read twice, once
                                    // as the attach target and once as the parent checked for the
                                    // loading setup, and both reads give the same frame.
                                    FrameLayout loadingLayout = bind.rightFrame;
                                    Intrinsics.checkNotNullExpressionValue(loadingLayout, "_bindings.loadingLayout");
                                    Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");

                                    TripleScrollBinding bind1 = this._bindings;
                                    if (bind1 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                                        throw null;
                                    }
                                    FrameLayout rightFrame = bind1.rightFrame;
                                    Intrinsics.checkNotNullExpressionValue(rightFrame, "_bindings.loadingLayout");
                                    // Loading and error views are built for the PageStateView subclass
                                    PageStateView stateView = (PageStateView) this;
                                    // Because of the cast above, every concrete subclass must be a
                                    // PageStateView. Any other subclass throws ClassCastException
                                    // during construction, before the content or empty view is
                                    // built.
                                    Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
                                    Intrinsics.checkNotNullParameter(rightFrame, "parent");
                                    Context loadingContext = stateView.getContext();
                                    Intrinsics.checkNotNullExpressionValue(loadingContext, "context");
                                    // The loading view is always a new JDPageLoadingLayout on the
                                    // PageStateView's context. It is handed to setLoadingContent
                                    // before it is added to rightFrame.
                                    JDPageLoadingLayout loadingView = new JDPageLoadingLayout(loadingContext);
                                    stateView.setLoadingContent(loadingView);
                                    attachContent(loadingLayout, loadingView);
                                    TripleScrollBinding bind2 = this._bindings;
                                    if (bind2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                                        throw null;
                                    }
                                    // leftFrame receives the empty view. The subclass builds it
                                    // through createEmptyView with leftFrame as parent, and a null
                                    // return leaves the slot blank because attachContent skips
                                    // null.
                                    FrameLayout emptyLayout = bind2.leftFrame;
                                    Intrinsics.checkNotNullExpressionValue(emptyLayout, "_bindings.emptyLayout");
                                    TripleScrollBinding bind3 = this._bindings;
                                    if (bind3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                                        throw null;
                                    }
                                    FrameLayout leftFrame = bind3.leftFrame;
                                    Intrinsics.checkNotNullExpressionValue(leftFrame, "_bindings.emptyLayout");
                                    View emptyView = createEmptyView(layoutInflater, leftFrame);
                                    attachContent(emptyLayout, emptyView);
                                    TripleScrollBinding bind4 = this._bindings;
                                    if (bind4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                                        throw null;
                                    }
                                    FrameLayout errorLayout = bind4.centerFrame;
                                    Intrinsics.checkNotNullExpressionValue(errorLayout, "_bindings.errorLayout");
                                    TripleScrollBinding bind5 = this._bindings;
                                    if (bind5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                                        throw null;
                                    }
                                    FrameLayout centerFrame = bind5.centerFrame;
                                    Intrinsics.checkNotNullExpressionValue(centerFrame, "_bindings.errorLayout");

                                    Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
                                    Intrinsics.checkNotNullParameter(centerFrame, "parent");
                                    Context errorContext = stateView.getContext();
                                    Intrinsics.checkNotNullExpressionValue(errorContext, "context");
                                    // The error view is always a new JDPageErrorLayout. It is
                                    // handed to setErrorContent and given a RetryAction bound to
                                    // this view before it joins centerFrame.
                                    JDPageErrorLayout errorView = new JDPageErrorLayout(errorContext);
                                    stateView.setErrorContent(errorView);
                                    errorView.setRetryCallback(new RetryAction(stateView));
                                    attachContent(errorLayout, errorView);
                                    TripleScrollBinding bind6 = this._bindings;
                                    if (bind6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                                        throw null;
                                    }
                                    // topFrame receives the content view last. As a result,
                                    // createContentView runs after createEmptyView and after the
                                    // loading and error views exist.
                                    FrameLayout contentLayout = bind6.topFrame;
                                    Intrinsics.checkNotNullExpressionValue(contentLayout, "_bindings.contentLayout");
                                    TripleScrollBinding bind7 = this._bindings;
                                    if (bind7 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                                        throw null;
                                    }
                                    FrameLayout topFrame = bind7.topFrame;
                                    Intrinsics.checkNotNullExpressionValue(topFrame, "_bindings.contentLayout");
                                    View contentView = createContentView(layoutInflater, topFrame);
                                    attachContent(contentLayout, contentView);
                                    // Normal exit. The else branches below only record which
                                    // required view was missing.
                                    return;
                                }
                                missingId = "nestedLoadingLayout";
                            } else {
                                missingId = "nestedErrorLayout";
                            }
                        } else {
                            missingId = "nestedEmptyLayout";
                        }
                    } else {
                        missingId = "loadingLayout";
                    }
                } else {
                    missingId = "errorLayout";
                }
            } else {
                missingId = "emptyLayout";
            }
        } else {
            missingId = "contentLayout";
        }
        // Example: a layout that lacks errorLayout fails with the message Missing required view
        // with ID: errorLayout, even if later views are missing too. The NullPointerException
        // aborts construction.
        String message = "Missing required view with ID: ".concat(missingId);
        throw new NullPointerException(message);
    }

    /**
     * Adds the view to the given slot with this FrameLayout's default layout params, which
     * FrameLayout makes MATCH_PARENT in both directions. A null view is skipped without error.
     * Each slot gets one call during initViews, and a further call would stack a second child in
     * the same frame.
     */
    public final void attachContent(FrameLayout frameLayout, View view) {
        if (view != null) {
            frameLayout.addView(view, generateDefaultLayoutParams());
        }
    }

    /**
     * Each recognised state writes all seven visibilities, with 0 meaning VISIBLE and 8 meaning
     * GONE, so the result never depends on the previous state. Loading shows rightFrame and
     * bottomScroll; Content shows topFrame only; Error shows centerFrame and middleScroll; Empty
     * shows leftFrame and topScroll; everything else is hidden. Initial, or any value that matches
     * no singleton, changes nothing. A null state throws at the parameter check.
     */
    public void setState(State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Loading branch. The loading slot rightFrame and bottomScroll become visible, and the
        // content, error and empty frames and the other two scroll views become GONE.
        if (Intrinsics.areEqual(state, State.Loading.instance)) {
            TripleScrollBinding binding = this._bindings;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding.rightFrame.setVisibility(0);
            TripleScrollBinding binding2 = this._bindings;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding2.bottomScroll.setVisibility(0);
            TripleScrollBinding binding3 = this._bindings;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding3.topFrame.setVisibility(8);
            TripleScrollBinding binding4 = this._bindings;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding4.centerFrame.setVisibility(8);
            TripleScrollBinding binding5 = this._bindings;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding5.middleScroll.setVisibility(8);
            TripleScrollBinding binding6 = this._bindings;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding6.leftFrame.setVisibility(8);
            TripleScrollBinding binding7 = this._bindings;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding7.topScroll.setVisibility(8);
        } else if (Intrinsics.areEqual(state, State.Content.instance)) {
            TripleScrollBinding binding8 = this._bindings;
            if (binding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding8.rightFrame.setVisibility(8);
            TripleScrollBinding binding9 = this._bindings;
            if (binding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding9.bottomScroll.setVisibility(8);
            TripleScrollBinding binding10 = this._bindings;
            if (binding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding10.topFrame.setVisibility(0);
            TripleScrollBinding binding11 = this._bindings;
            if (binding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding11.centerFrame.setVisibility(8);
            TripleScrollBinding binding12 = this._bindings;
            if (binding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding12.middleScroll.setVisibility(8);
            TripleScrollBinding binding13 = this._bindings;
            if (binding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding13.leftFrame.setVisibility(8);
            TripleScrollBinding binding14 = this._bindings;
            if (binding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding14.topScroll.setVisibility(8);
        } else if (Intrinsics.areEqual(state, State.Error.instance)) {
            TripleScrollBinding binding15 = this._bindings;
            if (binding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding15.rightFrame.setVisibility(8);
            TripleScrollBinding binding16 = this._bindings;
            if (binding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding16.bottomScroll.setVisibility(8);
            TripleScrollBinding binding17 = this._bindings;
            if (binding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding17.topFrame.setVisibility(8);
            TripleScrollBinding binding18 = this._bindings;
            if (binding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding18.centerFrame.setVisibility(0);
            TripleScrollBinding binding19 = this._bindings;
            if (binding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding19.middleScroll.setVisibility(0);
            TripleScrollBinding binding20 = this._bindings;
            if (binding20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding20.leftFrame.setVisibility(8);
            TripleScrollBinding binding21 = this._bindings;
            if (binding21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding21.topScroll.setVisibility(8);
        } else if (Intrinsics.areEqual(state, State.Empty.instance)) {
            TripleScrollBinding binding22 = this._bindings;
            if (binding22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding22.rightFrame.setVisibility(8);
            TripleScrollBinding binding23 = this._bindings;
            if (binding23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding23.bottomScroll.setVisibility(8);
            TripleScrollBinding binding24 = this._bindings;
            if (binding24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding24.topFrame.setVisibility(8);
            TripleScrollBinding binding25 = this._bindings;
            if (binding25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding25.centerFrame.setVisibility(8);
            TripleScrollBinding binding26 = this._bindings;
            if (binding26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding26.middleScroll.setVisibility(8);
            TripleScrollBinding binding27 = this._bindings;
            if (binding27 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding27.leftFrame.setVisibility(0);
            TripleScrollBinding binding28 = this._bindings;
            if (binding28 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_bindings");
                throw null;
            }
            binding28.topScroll.setVisibility(0);
        }
    }

    /**
     * Builds the main content for topFrame, which is also passed as the parent. A non-null result
     * is added there, and null leaves the slot empty. It is called during construction, after
     * createEmptyView.
     */
    public abstract View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    /**
     * Builds the empty-state view for leftFrame, which is passed as the parent. It may return null
     * to leave the slot blank. It is called during construction, before createContentView.
     */
    public abstract View createEmptyView(LayoutInflater layoutInflater, ViewGroup viewGroup);
}

/*
 * Subtitle animation panel: category tabs over a horizontal list of transition effects, plus a
 * range seek bar for durations. Three slots are kept: enter (primary, mode 0), exit (secondary,
 * mode 1) and loop (tertiary, mode 2), each a transition plus a progress value. setTextItem fills
 * the slots from a subtitle, and the tab, list-click and seek-bar handlers edit them and report
 * all six values through OnTransitionSelectedListener. The constructor inflates through the lazy
 * binding, and onFinishInflate requests categories. onCategoriesLoaded adds one radio button per
 * category, and checking a tab loads its list through CategoryState before selectCategory shows
 * it.
 */
package com.iqiyi.fry.edit.panel;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fry.AppHolder;
import app.edit.effect.TextSubtitle;
import app.edit.panel.TextAnimationCallback;
import app.edit.panel.TransitionItemView;
import app.muses.resource.MusesResources;
import app.editor.menu.ItemViewHolder;
import app.ui.binding.FilterPanelBinding;
import com.iqiyi.fry.widget.JDTransitionRangeSeekBar;
import com.iqiyi.muses.resource.MusesTransitionManager;
import com.iqiyi.muses.resource.data.entity.MusesResCategory;
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;
import com.iqiyi.muses.resource.utils.MusesCallback;

import app.android.ActivityUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


/**
 * 字幕-动画面板
 */
public final class TextAnimationPanelView extends FrameLayout {

    /**
     * Lazy, so the layout is inflated and attached to this view on the first getBinding call,
     * which happens inside setupViews during construction; every later call returns the same
     * binding.
     */
    public final Lazy binding = LazyKt.lazy(new BindingInflater(this));

    /**
     * Built lazily by AdapterFactory because TransitionAdapter is an inner class that needs this
     * panel; the one adapter instance is reused for every category list.
     */
    public final Lazy aniAdapter = LazyKt.lazy(new AdapterFactory(this));

    /**
     * Guards onFinishInflate so the category request is sent at most once per panel.
     */
    public boolean hasInflated;

    // 动画模式（入场/出场依次切换修改， 循环独立）
    @SuppressWarnings("WeakerAccess")
    public int mode;

    // 存储动画的具体选中值
    public MusesTransition primaryTransition;
    /**
     * Enter slot: setTextItem fills it from textStyle.enterTransition, and in modes 0 and 1 the
     * left seek-bar handle edits this progress.
     */
    public int primaryProgress;

    /**
     * Exit slot: filled from textStyle.exitTransition; in modes 0 and 1 the right handle edits
     * this progress.
     */
    @SuppressWarnings("WeakerAccess")
    public MusesTransition secondaryTransition;
    public int secondaryProgress;

    /**
     * Loop slot: filled from textStyle.loopTransition; in mode 2 only the left handle is used for
     * it. Choosing a loop clears enter and exit, and choosing enter or exit clears the loop.
     */
    @SuppressWarnings("WeakerAccess")
    public MusesTransition tertiaryTransition;
    public int tertiaryProgress;

    /**
     * Receives the state of all three slots after each change; while it is null, changes stay on
     * the panel only.
     */
    @Nullable
    public OnTransitionSelectedListener transitionSelectedListener;

    @Nullable
    public final OnTransitionSelectedListener getTransitionSelectedListener() {
        return transitionSelectedListener;
    }

    public final void setTransitionSelectedListener(@Nullable OnTransitionSelectedListener transitionSelectedListener) {
        this.transitionSelectedListener = transitionSelectedListener;
    }

    public TextAnimationPanelView(@NotNull Context context) {
        this(context, null);
    }

    public TextAnimationPanelView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both the three- and four-argument constructors call setupViews, so the binding and list
     * exist before onFinishInflate runs.
     */
    public TextAnimationPanelView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    public TextAnimationPanelView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews();
    }

    public final void setupViews() {
        {
            RecyclerView rv = getBinding().enterAniRv;
            TransitionAdapter adapter = this.getMAniAdapter();
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), 0, false));
            rv.addItemDecoration(ItemSpacingDecoration.INSTANCE);
            // With no item animator, the highlight changes posted through notifyItemChanged redraw
            // without the default change animation.
            rv.setItemAnimator(null);
            rv.setAdapter(adapter);

            // The seek bar reports both handles, and onProgressChanged routes them into the slots
            // of the current mode.
            getBinding().textAnimationSeekBar.setOnProgressChangedListener((leftProgress, rightProgress) -> TextAnimationPanelView.onProgressChanged(this, leftProgress, rightProgress));
        }
    }

    /**
     * In enter/exit mode the left handle is the enter duration and the right handle the exit
     * duration, so both are stored; in loop mode only the left handle counts. For example, mode 1
     * with handles 300 and 700 stores primaryProgress 300 and secondaryProgress 700. The listener
     * then gets both values with the unchanged transitions and loop values.
     */
    public static final void onProgressChanged(TextAnimationPanelView panel, int leftProgress, int rightProgress) {
        switch (panel.mode) {
            case 0:
            case 1:
                panel.primaryProgress = leftProgress;
                panel.secondaryProgress = rightProgress;
                break;
            case 2:
                panel.tertiaryProgress = leftProgress;
        }
        OnTransitionSelectedListener listener = panel.getTransitionSelectedListener();
        if (listener != null) {
            listener.onTransitionChanged(panel.primaryTransition, panel.primaryProgress, panel.secondaryTransition, panel.secondaryProgress, panel.tertiaryTransition, panel.tertiaryProgress);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (!this.hasInflated) {
            this.hasInflated = true;

            // Categories are requested for the "fontAnimation" resource type, and the callback
            // object is given this panel.
            MusesTransitionManager.INSTANCE.getCategories("fontAnimation", new TextAnimationCallback(this));
        }
    }

    // Half of the free range, clamped to [0, 500]
    public static final int calculateDefaultProgress(TextAnimationPanelView view, int maxProgress, int otherProgress) {
        // For example, max 3000 and other 1000 give (3000 − 1000) / 2 = 1000, capped to 500; max
        // 600 and other 400 give 100; if other exceeds max, the negative half becomes 0.
        return Math.max(0, Math.min(500, (maxProgress - otherProgress) / 2));
    }

    /**
     * Turns the fetched categories into tab buttons, wires the tab listener and checks the first
     * tab. A null classify list adds no buttons but still attaches the listener.
     */
    public static final void onCategoriesLoaded(TextAnimationPanelView view, MusesResCategoryList list) {
        Iterable<MusesResCategory> classify = list.getClassify();
        if (classify != null) {
            // A filtered copy is built first, so buttons are made only for shown categories;
            // categories with a null id are kept.
            ArrayList<MusesResCategory> categories = new ArrayList<>();
            for (MusesResCategory category : classify) {
                Long id = category.getId();
                // categories with id -1 are not shown
                if (!(id != null && id.longValue() == -1L)) {
                    categories.add(category);
                }
            }
            for (MusesResCategory category : categories) {
                RadioGroup tab = view.getBinding().textAniTab;
                AppCompatRadioButton button = new AppCompatRadioButton(view.getContext());
                button.setText(category.getName());
                button.setTextSize(12.0F);
                button.setTextColor(ContextCompat.getColorStateList(button.getContext(), com.iqiyi.zenvaro.R.color.selector_checked_button));
                // A null button drawable hides the radio circle, so each button looks like a text
                // tab coloured by the checked-state selector.
                button.setButtonDrawable(null);
                // Alignment 1 is View.TEXT_ALIGNMENT_GRAVITY, so the gravity 17 (Gravity.CENTER)
                // set next centres the label.
                button.setTextAlignment(1);
                button.setGravity(17);
                int padding = (int) ActivityUtilsKt.dpToPx(12.5F);
                button.setPadding(padding, 0, padding, 0);
                // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, -1);
                // RadioGroup tracks checked buttons by id, and onTabChecked looks the button up by
                // that id, so each button needs a unique generated id.
                button.setId(ViewCompat.generateViewId());
                // The CategoryState stored under bind_item carries this tab's slot type, list and
                // load state; onTabChecked and getCurrentSelected read it back.
                button.setTag(com.iqiyi.zenvaro.R.id.bind_item, new CategoryState(category));
                button.setLayoutParams(params);
                tab.addView(button);
            }
        }
        // The listener is attached before the first tab is checked, so the check below triggers
        // onTabChecked and starts loading the first category.
        view.getBinding().textAniTab.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(view, group, checkedId));
        // With no shown categories, nothing is checked and no list is loaded.
        if (view.getBinding().textAniTab.getChildCount() > 0) {
            view.getBinding().textAniTab.check(view.getBinding().textAniTab.getChildAt(0).getId());
        }
    }

    /**
     * Dispatches on the checked tab's load state: 0 starts a load, 1 does nothing while a request
     * is running, and 2 shows the stored list at once.
     */
    public static final void onTabChecked(TextAnimationPanelView panel, RadioGroup group, int checkedId) {
        Object tag = ((AppCompatRadioButton) panel.getBinding().textAniTab.findViewById(checkedId)).getTag(com.iqiyi.zenvaro.R.id.bind_item);
        // Buttons without a CategoryState tag are ignored.
        CategoryState state = tag instanceof CategoryState ? (CategoryState) tag : null;
        if (state == null) {
            return;
        }
        if (state.loadState == 0) {
            // Runs after a successful load. The fetched list stays on the CategoryState, so if the
            // user moved to another tab meanwhile, this tab shows its stored list (state 2) when
            // checked again.
            Function0<Unit> onSuccess = () -> {
                // only show the list if its tab is still the selected one
                if (Intrinsics.areEqual(panel.getCurrentSelected(), state)) {
                    panel.selectCategory(state);
                }
                return Unit.INSTANCE;
            };
            // markLoading moves 0 to 1 here, so checking this tab again while the request runs
            // lands in the empty state-1 case.
            if (state.loadState < 1) {
                state.markLoading();
                // 2 is the number of attempts, so one failed request is retried once.
                state.loadPage(2, onSuccess);
            }
        } else if (state.loadState == 2) {
            panel.selectCategory(state);
        }
    }

    /**
     * Returns the CategoryState of the currently checked radio button, which the load callback
     * compares with the state whose load just finished.
     */
    private CategoryState getCurrentSelected() {
        RadioGroup tab = getBinding().textAniTab;
        Object tag = ((AppCompatRadioButton) tab.findViewById(tab.getCheckedRadioButtonId())).getTag(com.iqiyi.zenvaro.R.id.bind_item);
        return tag instanceof CategoryState ? (CategoryState) tag : null;
    }

    /**
     * Copies the subtitle's enter, exit and loop transitions and durations into the three slots; a
     * missing textStyle or transition gives a null transition and 0 progress. It then sets the
     * seek-bar maximum and syncs the list highlight and handles to the current mode.
     */
    public final void setTextItem(@NotNull TextSubtitle textItem) {
        Intrinsics.checkNotNullParameter(textItem, "textItem");
        this.primaryTransition = textItem.textStyle != null && textItem.textStyle.enterTransition != null ? textItem.textStyle.enterTransition.toMusesTransition() : null;

        this.primaryProgress = textItem.textStyle != null && textItem.textStyle.enterTransition != null ? textItem.textStyle.enterTransition.duration : 0;

        this.secondaryTransition = textItem.textStyle != null && textItem.textStyle.exitTransition != null ? textItem.textStyle.exitTransition.toMusesTransition() : null;


        this.secondaryProgress = textItem.textStyle != null && textItem.textStyle.exitTransition != null ? textItem.textStyle.exitTransition.duration : 0;


        this.tertiaryTransition = textItem.textStyle != null && textItem.textStyle.loopTransition != null ? textItem.textStyle.loopTransition.toMusesTransition() : null;

        this.tertiaryProgress = textItem.textStyle != null && textItem.textStyle.loopTransition != null ? textItem.textStyle.loopTransition.duration : 0;


        {
            final int maxProgress = textItem.getTimelineLength();
            // A non-positive timeline length falls back to a maximum of 3000: length 0 gives 3000,
            // while length 4500 gives 4500.
            getBinding().textAnimationSeekBar.setMaxProgress(maxProgress > 0 ? maxProgress : 3000);

        }

        {
            // Modes 0 and 1 set both handles from the enter and exit slots and differ only in
            // which list item is highlighted; mode 2 uses a single handle for the loop slot. -1L
            // is passed when the mode's slot holds no transition.
            switch(this.mode) {
                case 0:
                    getMAniAdapter().selectById(this.primaryTransition != null ? this.primaryTransition.getId() : -1L);
                    getBinding().textAnimationSeekBar.setLeftProgress(this.primaryTransition, this.primaryProgress);
                    getBinding().textAnimationSeekBar.setRightProgress(this.secondaryTransition, this.secondaryProgress);
                    break;
                case 1:
                    getMAniAdapter().selectById(this.secondaryTransition != null ? this.secondaryTransition.getId() : -1L);
                    getBinding().textAnimationSeekBar.setLeftProgress(this.primaryTransition, this.primaryProgress);
                    getBinding().textAnimationSeekBar.setRightProgress(this.secondaryTransition, this.secondaryProgress);
                    break;
                case 2:
                    getMAniAdapter().selectById(this.tertiaryTransition != null ? this.tertiaryTransition.getId() : -1L);
                    getBinding().textAnimationSeekBar.resetToLeft(this.tertiaryTransition, this.tertiaryProgress);
            }
        }
    }

    /**
     * Switches mode to the category's type, so later clicks and seek-bar moves write to that slot,
     * then shows the category's list. updateSeekBarVisibility is handed to submitList to restore
     * the highlight and seek-bar visibility for the new list.
     */
    public final void selectCategory(CategoryState categoryItem) {
        this.mode = categoryItem.type;
        List<MusesTransition> list = categoryItem.pagedList.getList();
        getMAniAdapter().submitList(list, () -> updateSeekBarVisibility(categoryItem, this));
    }

    /**
     * Highlights the stored transition of the category's slot and hides the seek bar when
     * isNoneTransition reports that transition as none. stateItem.type equals panel.mode here
     * because selectCategory sets one from the other.
     */
    public static final void updateSeekBarVisibility(CategoryState stateItem, TextAnimationPanelView panel) {
        switch (stateItem.type) {
            case 0: {
                panel.getMAniAdapter().selectById(panel.primaryTransition != null ? panel.primaryTransition.getId() : -1L);
                View seekBar = panel.getBinding().textAnimationSeekBar;
                seekBar.setVisibility(!MusesResources.isNoneTransition(panel.primaryTransition) ? View.VISIBLE : View.GONE);
                break;
            }
            case 1: {
                panel.getMAniAdapter().selectById(panel.secondaryTransition != null ? panel.secondaryTransition.getId() : -1L);
                View seekBar = panel.getBinding().textAnimationSeekBar;
                seekBar.setVisibility(!MusesResources.isNoneTransition(panel.secondaryTransition) ? View.VISIBLE : View.GONE);
                break;
            }
            case 2: {
                panel.getMAniAdapter().selectById(panel.tertiaryTransition != null ? panel.tertiaryTransition.getId() : -1L);
                View seekBar = panel.getBinding().textAnimationSeekBar;
                seekBar.setVisibility(!MusesResources.isNoneTransition(panel.tertiaryTransition) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private FilterPanelBinding getBinding() {
        // The first call runs BindingInflater, and later calls return the cached binding.
        return (FilterPanelBinding) binding.getValue();
    }

    private TransitionAdapter getMAniAdapter() {
        return (TransitionAdapter) aniAdapter.getValue();
    }

    /**
     * Keeps a typed reference to the item view, so binding and click handling reach it without a
     * cast.
     */
    public static final class TransitionViewHolder extends ItemViewHolder {
        public final TransitionItemView animationView;

        public TransitionViewHolder(TransitionItemView textAnimationView) {
            super(textAnimationView);
            Intrinsics.checkNotNullParameter(textAnimationView, "textAnimationView");
            animationView = textAnimationView;
        }
    }

    public interface OnTransitionSelectedListener {

        /**
         * Receives the transitions and progress values of the enter, exit and loop slots in that
         * order; a cleared slot is reported as null with 0.
         */
        void onTransitionChanged(MusesTransition primaryTransition, int primaryProgress, MusesTransition secondaryTransition, int secondaryProgress, MusesTransition tertiaryTransition, int tertiaryProgress);
    }

    /**
     * Adds 5 dp to the left and right of every item, so neighbouring items sit 10 dp apart; it
     * keeps no state, so one shared INSTANCE serves the list.
     */
    public static final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public static final ItemSpacingDecoration INSTANCE = new ItemSpacingDecoration();

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(ActivityUtilsKt.dipToPx(5), 0, ActivityUtilsKt.dipToPx(5), 0);

        }
    }

    /**
     * Per-tab data: the category, its slot type, the loaded transitions and the load state. One
     * instance lives in each tab button's tag.
     */
    public static final class CategoryState {

        public final MusesResCategory category;
        public final int type;

        @NotNull
        public MusesResPagedList<MusesTransition> pagedList;

        // 0 = not loaded, 1 = loading, 2 = loaded
        public int loadState;

        public CategoryState(MusesResCategory category) {
            Intrinsics.checkNotNullParameter(category, "category");
            this.category = category;
            // A description of "0" maps to the enter slot and "1" to exit; anything else, null
            // included, maps to loop.
            this.type = Intrinsics.areEqual(category.getDescription(), "0") ? 0 : Intrinsics.areEqual(category.getDescription(), "1") ? 1 : 2;
            // Starts as an empty paged list, so selectCategory has a list to read before loading
            // finishes.
            this.pagedList = new MusesResPagedList(0, "", 0, 0, 0, EmptyList.INSTANCE);
        }

        /**
         * Advances one step, 0 to 1 or 1 to 2; state 2 stays unchanged. onTabChecked calls it only
         * from state 0, where it marks the tab as loading.
         */
        public final synchronized void markLoading() {
            switch(this.loadState) {
                case 0:
                    this.loadState = 1;
                    break;
                case 1:
                    this.loadState = 2;
            }

        }

        /**
         * Returns to "not loaded" after a failed request, so the tab can start a fresh load when
         * checked again.
         */
        public final synchronized void resetLoading() {
            this.loadState = 0;
        }

        /**
         * remaining counts the attempts left, and at 0 nothing is requested. Each failure resets
         * the state and tries again with one fewer, so with 2 a category is requested at most
         * twice; if both fail, the state ends at 0 and onSuccess never runs.
         */
        public final void loadPage(final int remaining, @NotNull Function0<Unit> onSuccess) {
            if (remaining > 0) {
                MusesTransitionManager manager = MusesTransitionManager.INSTANCE;
                Application application = AppHolder.getApplication();
                Long id = this.category.getId();
                // The request asks the "fontAnimation" type for this category's list, sending 0
                // when the category id is null.
                manager.getList(application, "fontAnimation", id == null ? 0L : id.longValue(), 0, 10000, new MusesCallback() {
                    @Override
                    public void onFailure(@NotNull String code, @NotNull String errorMsg) {
                        Intrinsics.checkNotNullParameter(code, "code");
                        CategoryState.this.resetLoading();
                        CategoryState.this.loadPage(remaining - 1, onSuccess);
                    }

                    @Override
                    public void onSuccess(@Nullable Object value) {
                        // A null result is skipped: loadState stays as it was and onSuccess is not
                        // called.
                        MusesResPagedList result = (MusesResPagedList) value;
                        if (result != null) {
                            CategoryState state = CategoryState.this;
                            // Set under the same lock as markLoading and resetLoading.
                            synchronized (state) {
                                state.loadState = 2;
                            }

                            Intrinsics.checkNotNullParameter(result, "<set-?>");
                            // The fetched paged list replaces the empty placeholder.
                            state.pagedList = result;

                            List rest = result.getList();
                            if (rest != null) {
                                MusesResPagedList<MusesTransition> pagedList = state.pagedList;
                                // the default entry goes first
                                List items = CollectionsKt.listOf(new MusesTransition[]{MusesResources.DEFAULT_TRANSITION});
                                items.addAll(rest);
                                pagedList.setList(items);
                            }

                            // Called only after the state and list are stored, so selectCategory
                            // reads the new list.
                            onSuccess.invoke();
                        }
                    }
                });
            }

        }
    }


    /**
     * Inner class, so click handling can reach the enclosing panel's slots and binding.
     */
    public final class TransitionAdapter extends app.edit.panel.TransitionAdapter<RecyclerView.ViewHolder> {

        @Override
        public long getItemId(int position) {
            // Each item is cast to MusesTransition, and its transition id serves as the item id.
            return ((MusesTransition) getItem(position)).getId();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TransitionViewHolder holder = (TransitionViewHolder) viewHolder;
            // currentPosition, which onItemClicked updates, decides which item is drawn as
            // selected.
            holder.animationView.setSelected(currentPosition == position);
            holder.animationView.setData((MusesTransition) getItem(position));
        }

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            TransitionItemView animationView = new TransitionItemView(parent.getContext());

            // Each item has a fixed size of 60 × 90 dp.
            animationView.setLayoutParams( new RecyclerView.LayoutParams(ActivityUtilsKt.dipToPx(60), ActivityUtilsKt.dipToPx(90)));
            final TransitionViewHolder holder = new TransitionViewHolder(animationView);

            // The click reads the holder's position when it fires rather than a captured position,
            // so it stays correct after list changes.
            holder.animationView.setOnClickListener((v) -> onItemClicked(this, holder, TextAnimationPanelView.this, v));
            return holder;
        }

        /**
         * Moves the highlight to the clicked item. A none item clears the current mode's slot; any
         * other item first makes sure the transition resource is available, then fills the slot
         * through onFinish.
         */
        public final void onItemClicked(TransitionAdapter adapter, TransitionViewHolder holder, final TextAnimationPanelView panel, View view) {
            int clickedPos = holder.getAdapterPosition();
            int prePos = adapter.currentPosition;
            adapter.currentPosition = clickedPos;
            // Both the old and the new position are refreshed, so only one item stays highlighted.
            adapter.notifyItemChanged(prePos);
            adapter.notifyItemChanged(clickedPos, null);
            final MusesTransition item = (MusesTransition) adapter.getItem(holder.getAdapterPosition());

            // The none entry clears only the slot of the current mode, hides the seek bar and
            // resets the handle.
            if (MusesResources.isNoneTransition(item)) {

                JDTransitionRangeSeekBar rangeSeekBar = panel.getBinding().textAnimationSeekBar;
                Intrinsics.checkNotNullExpressionValue(rangeSeekBar, "binding.textAnimationSeekBar");
                rangeSeekBar.setVisibility(View.GONE);
                switch(panel.mode) {
                    case 0:
                        panel.primaryTransition = null;
                        panel.primaryProgress = 0;
                        rangeSeekBar = panel.getBinding().textAnimationSeekBar;
                        Intrinsics.checkNotNullExpressionValue(rangeSeekBar, "binding.textAnimationSeekBar");
                        // reset with the seek bar's default progress
                        JDTransitionRangeSeekBar.setLeftProgress$default(rangeSeekBar, item, 0, 2);
                        OnTransitionSelectedListener listener = panel.getTransitionSelectedListener();
                        if (listener != null) {
                            // After clearing enter, exit is reported unchanged and loop as empty.
                            listener.onTransitionChanged(null, panel.primaryProgress, panel.secondaryTransition, panel.secondaryProgress, null, 0);
                        }
                        break;
                    case 1:
                        panel.secondaryTransition = null;
                        panel.secondaryProgress = 0;
                        rangeSeekBar = panel.getBinding().textAnimationSeekBar;
                        Intrinsics.checkNotNullExpressionValue(rangeSeekBar, "binding.textAnimationSeekBar");
                        JDTransitionRangeSeekBar.setRightProgress$default(rangeSeekBar, item, 0, 2);
                        listener = panel.getTransitionSelectedListener();
                        if (listener != null) {
                            listener.onTransitionChanged(panel.primaryTransition, panel.primaryProgress, null, 0, null, 0);
                        }
                        break;
                    case 2:
                        panel.tertiaryTransition = null;
                        panel.tertiaryProgress = 0;
                        rangeSeekBar = panel.getBinding().textAnimationSeekBar;
                        Intrinsics.checkNotNullExpressionValue(rangeSeekBar, "binding.textAnimationSeekBar");
                        JDTransitionRangeSeekBar.resetToLeft$default(rangeSeekBar, item, 0, 2);
                        listener = panel.getTransitionSelectedListener();
                        if (listener != null) {
                            // In loop mode, every slot is reported empty.
                            listener.onTransitionChanged(null, 0, null, 0, null, 0);
                        }
                }

            }
            else {

                TransitionItemView itemView = holder.animationView;
                // Runs once the resource is available, with the transition to apply. It refreshes
                // the item, shows the seek bar, stores the transition in the current slot, gives a
                // zero duration a default and notifies the listener.
                Function1<MusesTransition, Unit> onFinish = finished -> {
                    adapter.notifyItemChanged(holder.getAdapterPosition());
                    View seekBar = panel.getBinding().textAnimationSeekBar;
                    seekBar.setVisibility(View.VISIBLE);
                    switch (panel.mode) {
                        case 0:
                            panel.primaryTransition = finished;
                            // A zero duration gets a default from the range left beside the exit
                            // handle; for example, max 3000 and right 2000 give (3000 − 2000) / 2
                            // = 500.
                            if (panel.primaryProgress == 0) {
                                panel.primaryProgress = TextAnimationPanelView.calculateDefaultProgress(panel,
                                        panel.getBinding().textAnimationSeekBar.getMaxProgress(),
                                        panel.getBinding().textAnimationSeekBar.getRightProgress());
                            }
                            // Enter and exit exclude a loop, so choosing either clears the loop
                            // slot.
                            panel.tertiaryTransition = null;
                            panel.tertiaryProgress = 0;
                            panel.getBinding().textAnimationSeekBar.setLeftProgress(finished, panel.primaryProgress);
                            panel.getBinding().textAnimationSeekBar.setRightProgress(panel.secondaryTransition, panel.secondaryProgress);
                            break;
                        case 1:
                            panel.secondaryTransition = finished;
                            if (panel.secondaryProgress == 0) {
                                panel.secondaryProgress = TextAnimationPanelView.calculateDefaultProgress(panel,
                                        panel.getBinding().textAnimationSeekBar.getMaxProgress(),
                                        panel.getBinding().textAnimationSeekBar.getLeftProgress());
                            }
                            panel.tertiaryTransition = null;
                            panel.tertiaryProgress = 0;
                            panel.getBinding().textAnimationSeekBar.setLeftProgress(panel.primaryTransition, panel.primaryProgress);
                            panel.getBinding().textAnimationSeekBar.setRightProgress(finished, panel.secondaryProgress);
                            break;
                        case 2:
                            // Choosing a loop clears both enter and exit.
                            panel.primaryTransition = null;
                            panel.primaryProgress = 0;
                            panel.secondaryTransition = null;
                            panel.secondaryProgress = 0;
                            panel.tertiaryTransition = finished;
                            if (panel.tertiaryProgress == 0) {
                                // The default loop duration is half the maximum, capped at 500:
                                // max 800 gives 400, and max 3000 gives 500.
                                panel.tertiaryProgress = Math.max(0,
                                        Math.min(500,
                                        (panel.getBinding().textAnimationSeekBar.getMaxProgress() - 0) / 2));
                            }
                            panel.getBinding().textAnimationSeekBar.resetToLeft(finished, panel.tertiaryProgress);
                    }
                    OnTransitionSelectedListener listener = panel.getTransitionSelectedListener();
                    if (listener != null) {
                        listener.onTransitionChanged(panel.primaryTransition, panel.primaryProgress, panel.secondaryTransition, panel.secondaryProgress, panel.tertiaryTransition, panel.tertiaryProgress);
                    }
                    return Unit.INSTANCE;
                };
                Intrinsics.checkNotNullParameter(onFinish, "onFinish");
                // The transition is taken from the item view's own bound transition; if the view
                // has none, the click changes only the highlight.
                final MusesTransition transition = itemView.transition;
                if (transition != null) {
                    final long pid = transition.getId();
                    // An id already in downloadingIds skips a new request, and the transition is
                    // applied at once.
                    if (itemView.downloadingIds.contains(pid)) {
                        onFinish.invoke(transition);
                    }
                    else {
                        // The view is marked as downloading and its id recorded before the
                        // request, so further clicks on it take the branch above.
                        itemView.setDownloading(true);
                        itemView.downloadingIds.add(pid);
                        MusesTransitionManager manager = MusesTransitionManager.INSTANCE;
                        // onFinish is passed to the download callback together with the view and
                        // transition.
                        Context context = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        manager.loadResource(context, transition, new TransitionItemView.FontDownloadCallback(itemView, onFinish, transition));
                    }
                }
            }
        }
    }
}

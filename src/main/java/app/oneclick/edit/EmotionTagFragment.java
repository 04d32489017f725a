/*
 * A page fragment that shows emotion tags the user can check, and keeps the set of checked tags
 * across recreation. The checked tags and a TagParam arrive through the arguments that newInstance
 * builds, and onCreate restores them. onAttach injects the view-model factory, which the lazy view
 * model needs before its first use. onViewCreated loads tags for the TagParam's cartoonId and
 * hands the results to a TagListObserver, which fills the layout built in createContentView. Each
 * tag tap rewrites checkedTags and forwards the change to the optional TagCheckListener;
 * onEmotionTagRemoved unchecks a single tag.
 */
package app.oneclick.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchEmotionTagDialog;
import com.iqiyi.fry.quick.widget.EmotionTagVO;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import app.clip.widget.EmotionTagLayout;
import app.clip.widget.SearchTagsLayout;
import app.feed.share.BasePageFragment;
import app.fry.JDAppDelegate;
import app.search.advanced.EmotionTagViewModel;
import app.settings.ViewModelFactory;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.android.ActivityUtilsKt;

public final class EmotionTagFragment extends BasePageFragment implements SearchFilterDialog.EmotionTagRemovedListener {
    /**
     * The fragment's own checked list: it is saved to state and copied into the layout when tags
     * load, and it is rebuilt from the layout after every tap.
     */
    public final ArrayList<EmotionTagVO> checkedTags = new ArrayList<>();
    /**
     * Resolving this before injection has set viewModelFactory throws.
     */
    public final Lazy viewModel;
    /**
     * Optional; when it is null, a tap only updates checkedTags.
     */
    public SearchTagsLayout.TagCheckListener tagCheckedListener;

    /** A page of emotion tags with these checked, filtered by tagParam. */
    public static EmotionTagFragment newInstance(List<EmotionTagVO> checkedTags, JDOKAdvancedSearchEmotionTagDialog.TagParam tagParam) {
        EmotionTagFragment fragment = new EmotionTagFragment();
        Bundle args = new Bundle();
        // The list is copied into a fresh ArrayList under the same key that onCreate and
        // onSaveInstanceState use.
        args.putParcelableArrayList("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchCriteriaTagDialog.CHECKED_TAGS", new ArrayList<>(checkedTags));
        args.putParcelable("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchEmotionTagDialog.TAG_PARAM", tagParam);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setTagCheckedListener(SearchTagsLayout.TagCheckListener listener) {
        this.tagCheckedListener = listener;
    }
    public ViewModelFactory viewModelFactory;
    public EmotionTagLayout tagLayout;
    /**
     * Kept only when the arguments carry no TagParam.
     */
    public JDOKAdvancedSearchEmotionTagDialog.TagParam tagParam = new JDOKAdvancedSearchEmotionTagDialog.TagParam(null, 1);

    public EmotionTagFragment() {
        // The factory is looked up only when the view model is first resolved, so constructing the
        // fragment before injection works.
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider();
        // The view model is scoped to this fragment's own store.
        Function0 ownerProducer = () -> this;
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EmotionTagViewModel.class), () -> {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }, factoryProvider);
    }

    /**
     * Hands the injected factory to the lazy view model, and throws if viewModelFactory is still
     * unset.
     */
    final class ViewModelFactoryProvider extends Lambda implements Function0 {
        ViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            ViewModelFactory factory = EmotionTagFragment.this.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            return factory;
        }
    }

    /**
     * Static bridge for TagListObserver. It passes 1 while loading or on success, 2 on error, and
     * 3 when the result is empty or has no more items.
     */
    public static void showLoadState(EmotionTagFragment fragment, int state) {
        fragment.applyState(fragment.getBaseBinding(), state);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The layout is built in code and fills its parent (-1 is MATCH_PARENT), with 15.5dp side
        // padding and 4dp top and bottom padding.
        final EmotionTagLayout layout = new EmotionTagLayout(requireContext());
        layout.setBackgroundResource(R.color.background_dark_6);
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        layout.setOnTagCheckedChangedListener(new EmotionTagLayout.OnTagCheckedChangedListener() {
            @Override
            public void onTagChecked(int position, boolean checked) {
                // The listener first hears about the single change, then gets onApply with the
                // full tag list and a copy of the layout's checked tags.
                SearchTagsLayout.TagCheckListener listener = tagCheckedListener;
                if (listener != null) {
                    listener.onTagChecked(position, checked);
                }
                SearchTagsLayout.TagCheckListener listener2 = tagCheckedListener;
                if (listener2 != null) {
                    EmotionTagLayout tagView = layout;
                    listener2.onApply(tagView.tags, CollectionsKt.toMutableList(tagView.checkedTags));
                }
                // Rebuilt after each tap, so a later save or reload reflects it.
                checkedTags.clear();
                checkedTags.addAll(CollectionsKt.toMutableList(layout.checkedTags));
            }
        });
        int dpToPx = (int) ActivityUtilsKt.dpToPx(15.5f);
        int pxToDp = ActivityUtilsKt.dipToPx(4);
        layout.setPadding(dpToPx, pxToDp, dpToPx, pxToDp);
        this.tagLayout = layout;
        return layout;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Injection must happen here, before onViewCreated resolves the view model.
        JDAppDelegate.Companion.getInjector(context).getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are read first and saved state last, so after recreation the saved checked
        // list replaces the one passed to newInstance.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList parcelableArrayList = arguments.getParcelableArrayList("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchCriteriaTagDialog.CHECKED_TAGS");
            if (parcelableArrayList != null) {
                this.checkedTags.clear();
                this.checkedTags.addAll(parcelableArrayList);
            }
        }
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            JDOKAdvancedSearchEmotionTagDialog.TagParam parcelable = arguments2.getParcelable("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchEmotionTagDialog.TAG_PARAM");
            if (parcelable != null) {
                this.tagParam = parcelable;
            }
        }
        if (bundle != null) {
            ArrayList parcelableArrayList2 = bundle.getParcelableArrayList("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchCriteriaTagDialog.CHECKED_TAGS");
            if (parcelableArrayList2 != null) {
                this.checkedTags.clear();
                this.checkedTags.addAll(parcelableArrayList2);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // Only the checked tags are saved; tagParam is read again from the arguments.
        bundle.putParcelableArrayList("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchCriteriaTagDialog.CHECKED_TAGS", this.checkedTags);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed.
        LiveData data = ((EmotionTagViewModel) this.viewModel.getValue()).loadEmotionTags(this.tagParam.cartoonId);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        data.observe(viewLifecycleOwner, new TagListObserver(this));
    }

    @Override
    public void onEmotionTagRemoved(EmotionTagVO emotionTagVO) {
        Intrinsics.checkNotNullParameter(emotionTagVO, "emotionTagVO");
        // Removing a tag that is not checked changes nothing, and the layout is re-synced only if
        // its view exists.
        this.checkedTags.remove(emotionTagVO);
        EmotionTagLayout layout = this.tagLayout;
        if (layout != null) {
            layout.setCheckedTags(this.checkedTags);
        }
    }
}
